/*
 * Fronts a TimeLimitPresenterImpl for the main list. Presenter calls pass straight through, and
 * the presenter's callbacks into this object are mapped onto listView. The presenter is built in
 * the constructor with this delegate as its view, so every outcome of its requests comes back
 * here. listView must be assigned before a mapped callback fires, since those methods dereference
 * it.
 */
package com.torvilia.xretail.bargain.timelimit.presenter;

import com.torvilia.xretail.bargain.timelimit.model.TimeLimitResult;
import com.torvilia.xretail.sdk.model.ShopWindow;

import java.util.List;

/**
 * 将请求转交给 Presenter，并把列表结果转发给列表视图
 */
public final class TimeLimitDelegate implements
        TimeLimitContract.TimeLimitPresenter, TimeLimitContract.TimeLimitView {
    private TimeLimitContract.TimeLimitPresenter presenter;
    /**
     * Public and left null by the constructor; the screen assigns itself here.
     */
    public TimeLimitContract.ListView listView;

    public TimeLimitDelegate() {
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
     * Called by refresh() on success, followed by showShopWindows with the same result's windows.
     */
    @Override
    public final void showFirstPage(TimeLimitResult result) {
        listView.showListResult(result);
    }

    @Override
    public final void showShopWindows(List<ShopWindow> windows) {
        listView.showListWindows(windows);
    }

    @Override
    public final void showLoading() {
        listView.showListLoading();

    }

    @Override
    public final void showEmpty() {
        listView.hideListLoading();
    }

    /**
     * The no-data, no-more, slot-page and next-page-error callbacks are ignored here, so failed
     * filtered loads and all time-slot loads never reach listView.
     */
    @Override
    public final void showNoData() {

    }

    @Override
    public final void showNoMore() {

    }

    @Override
    public final void showSlotPage(TimeLimitResult result) {

    }

    /**
     * Reached from loadFiltered's completion callback.
     */
    @Override
    public final void showRefreshing() {
        listView.showListEmpty();
    }

    /**
     * Called by loadFiltered on success, so filtered results are appended to the list rather than
     * replacing it.
     */
    @Override
    public final void showNextPage(TimeLimitResult result) {
        listView.appendListResult(result);
    }

    @Override
    public final void showFirstPageError(Exception e) {
        listView.showListError(e);
    }

    @Override
    public final void showNextPageError(Exception e) {

    }
}
