/*
 * Fronts its own TimeLimitPresenterImpl for the refresh screen. Presenter calls pass through, and
 * the loadFiltered and loadTimeSlot callbacks are mapped onto refreshView. Because the constructor
 * creates a separate presenter, this delegate's page, hasMore, lastLoadTime and current request
 * are independent of TimeLimitDelegate's. refreshView must be assigned before a mapped callback
 * fires.
 */
package com.torvilia.xretail.bargain.timelimit.presenter;

import com.torvilia.xretail.bargain.timelimit.model.TimeLimitResult;
import com.torvilia.xretail.sdk.model.ShopWindow;

import java.util.List;

/**
 * 将请求转交给 Presenter，并把筛选和分页结果转发给刷新视图
 */
public final class TimeLimitRefreshDelegate implements
        TimeLimitContract.TimeLimitPresenter, TimeLimitContract.TimeLimitView {
    private TimeLimitContract.TimeLimitPresenter presenter;
    /**
     * Public and left null by the constructor; the screen assigns itself here.
     */
    public TimeLimitContract.RefreshView refreshView;

    public TimeLimitRefreshDelegate() {
        presenter = new TimeLimitPresenterImpl(this);
    }

    @Override
    public final void loadAds() {
        presenter.loadAds();
    }

    @Override
    public final void refresh() {
        presenter.refresh();
    }

    @Override
    public final void loadFiltered(String filterSlot, String filterId) {
        presenter.loadFiltered(filterSlot, filterId);
    }

    @Override
    public final void loadTimeSlot(String timeSlotId) {
        presenter.loadTimeSlot(timeSlotId);
    }

    @Override
    public final boolean getHasMore() {
        return presenter.getHasMore();
    }

    @Override
    public final void setHasMore(boolean hasMore) {
        presenter.setHasMore(hasMore);
    }

    @Override
    public final long getLastLoadTime() {
        return presenter.getLastLoadTime();
    }

    /**
     * The callbacks that refresh() produces, and loadFiltered's completion, are not forwarded by
     * this delegate.
     */
    @Override
    public final void showShopWindows(List<ShopWindow> windows) {

    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void showEmpty() {

    }

    /**
     * Reached when a filtered load fails or returns no data.
     */
    @Override
    public final void showNoData() {
        refreshView.showRefreshEmpty();
    }

    /**
     * Reached when a time-slot load fails or returns no data; it only hides the loading indicator.
     */
    @Override
    public final void showNoMore() {
        refreshView.hideRefreshLoading();
    }

    /**
     * Successful time-slot pages arrive here and are passed on as load-more results.
     */
    @Override
    public final void showSlotPage(TimeLimitResult result) {
        refreshView.showLoadMoreResult(result);
    }

    @Override
    public final void showRefreshing() {

    }

    /**
     * Successful filtered loads arrive here as the refresh result.
     */
    @Override
    public final void showNextPage(TimeLimitResult result) {
        refreshView.showRefreshResult(result);
    }

    /**
     * Reached from loadFiltered's error callback; the exception is not passed on to refreshView.
     */
    @Override
    public final void showFirstPageError(Exception e) {
        refreshView.showRefreshLoading();
    }

    /**
     * Reached from loadTimeSlot's error callback.
     */
    @Override
    public final void showNextPageError(Exception e) {
        refreshView.showRefreshError(e);
    }

    @Override
    public final void showFirstPage(TimeLimitResult result) {

    }
}
