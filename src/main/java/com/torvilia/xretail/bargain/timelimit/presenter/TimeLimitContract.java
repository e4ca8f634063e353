/*
 * Defines the presenter side, which starts loads and exposes paging state, and the callback side,
 * which reports each load outcome. It also defines the two screen interfaces those outcomes
 * finally reach. Each delegate implements both the presenter and callback sides and owns a
 * TimeLimitPresenterImpl. It passes requests through and turns the callbacks into ListView or
 * RefreshView calls.
 */
package com.torvilia.xretail.bargain.timelimit.presenter;

import com.torvilia.xretail.bargain.timelimit.model.TimeLimitResult;
import com.torvilia.xretail.sdk.model.ShopWindow;

import java.util.List;

/**
 * Groups the contracts of the time-limit list. TimeLimitView is the callback side a presenter
 * drives. ListView and RefreshView are the screens the two delegates forward those callbacks to.
 */
public final class TimeLimitContract {
    /**
     * Called by TimeLimitPresenterImpl from inside its request callbacks, never directly by a
     * screen.
     */
    public interface TimeLimitView {
        void showLoading();

        void showEmpty();

        void showNoData();

        void showNoMore();

        void showFirstPage(TimeLimitResult result);

        void showNextPage(TimeLimitResult result);

        void showSlotPage(TimeLimitResult result);

        void showRefreshing();

        void showFirstPageError(Exception e);

        void showNextPageError(Exception e);

        void showShopWindows(List<ShopWindow> l);
    }

    /**
     * In the implementation, setHasMore also resets the next page to 2, and getLastLoadTime
     * changes only on refresh and loadFiltered.
     */
    public interface TimeLimitPresenter {
        boolean getHasMore();

        void setHasMore(boolean hasMore);

        long getLastLoadTime();

        void loadAds();

        void refresh();

        void loadFiltered(String filterSlot, String filterId);

        void loadTimeSlot(String slotId);
    }

    /**
     * Reached only through TimeLimitDelegate.
     */
    public interface ListView {
        void showListLoading();

        void showListEmpty();

        void showListError(Exception e);

        void showListResult(TimeLimitResult result);

        void appendListResult(TimeLimitResult result);

        void hideListLoading();

        void showListWindows(List<ShopWindow> l);
    }

    /**
     * Reached only through TimeLimitRefreshDelegate.
     */
    public interface RefreshView {
        void showRefreshLoading();

        void showRefreshEmpty();

        void showRefreshError(Exception e);

        void showRefreshResult(TimeLimitResult result);

        void hideRefreshLoading();

        void showLoadMoreResult(TimeLimitResult result);
    }
}
