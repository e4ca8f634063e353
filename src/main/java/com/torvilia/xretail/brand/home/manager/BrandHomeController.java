/*
 * Central switchboard for a brand home page, passing each contract call to the right collaborator.
 * Calls for the page go to the host given at construction. Paging calls go to a
 * BrandDetailHomeManager built with this controller as its callback target. Filter calls go to
 * filterHost, and list calls go to whichever tab fragment last set listView. Because the manager
 * holds the controller rather than the host or a tab, its callbacks reach whichever list view is
 * registered at that moment.
 */
package com.torvilia.xretail.brand.home.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.model.BizFilterModel;
import com.torvilia.xretail.brand.home.request.model.BrandBean;
import com.torvilia.xretail.brand.home.request.model.BrandItemListBean;
import com.torvilia.xretail.brand.home.request.model.BrandMainBean;
import com.torvilia.xretail.brand.home.request.model.BrandTabModel;
import com.torvilia.xretail.brand.home.request.model.FloatButtonBean;
import com.torvilia.xretail.brand.home.request.model.NavigationModel;
import com.torvilia.xretail.brand.material.model.MaterialModel;
import com.valsaro.minebex.net.BaseApiRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BrandHomeController implements BrandHomeContract.FilterHost,
        BrandHomeContract.BrandListPresenter,
        BrandHomeContract.BrandHomeHost,
        BrandHomeContract.RefreshListener,
        BrandHomeContract.BrandListView,
        BrandHomeContract.ReachEndListener {

    /**
     * Created in the constructor and never replaced; it calls back into this controller.
     */
    private BrandHomeContract.BrandListPresenter presenter;
    private BrandHomeContract.BrandHomeHost host;
    /**
     * Only one listener at a time: each setRefreshListener call replaces the previous one.
     */
    private BrandHomeContract.RefreshListener refreshListener;
    /**
     * Assigned by the visible tab fragment in onCreateView and set to null in its onDestroyView;
     * every list-view forward checks it for null.
     */
    public BrandHomeContract.BrandListView listView;
    /**
     * Must be assigned before any filter method is called, because those methods forward to it
     * without a null check.
     */
    public BrandHomeContract.FilterHost filterHost;
    /**
     * Optional; onReachEnd does nothing while it is null.
     */
    public BrandHomeContract.ReachEndListener endListener;

    public BrandHomeController(BrandHomeContract.BrandHomeHost host) {
        this.host = host;
        // Passing this rather than host lets the manager's results reach the current list view as
        // well as the page.
        presenter = new BrandDetailHomeManager(this);
    }

    public final void setRefreshListener(BrandHomeContract.RefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public final void setFilterEnabled(boolean enabled) {
        filterHost.setFilterEnabled(enabled);
    }

    @Override
    public final Map<String, Set<String>> getFilterParams() {
        return filterHost.getFilterParams();
    }

    @Override
    public final boolean hasFilters() {
        return filterHost.hasFilters();
    }

    @Override
    public final void setFilters(List<BizFilterModel> list) {
        filterHost.setFilters(list);
    }

    @Override
    public final void clearFilters() {
        filterHost.clearFilters();
    }

    @Override
    public final void loadPage(int mode) {
        if (listView != null) {
            listView.loadPage(mode);
        }
    }

    @Override
    public final void showProducts(BrandMainBean mainBean, List<BrandItemListBean> list, boolean isLoadMore) {
        if (listView != null) {
            listView.showProducts(mainBean, list, isLoadMore);
        }
    }

    @Override
    public final void onRefreshFinished(boolean noMore) {
        if (listView != null) {
            listView.onRefreshFinished(noMore);
        }
    }

    @Override
    public final void addQualifyItem(BrandBean.QualifyBean bean) {
        if (listView != null) {
            listView.addQualifyItem(bean);
        }
    }

    @Override
    public final void resetList() {
        if (listView != null) {
            listView.resetList();
        }
    }

    @Override
    public final RecyclerView getRecyclerView() {
        if (listView != null) {
            return listView.getRecyclerView();
        }
        // With no tab registered, callers get null and must handle it.
        return null;
    }

    /** Pull-to-refresh on the material tab: the tab registered as refresh listener reloads. */
    public final void requestMaterial() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Pull-to-refresh on the rate tab: the tab registered as refresh listener reloads. */
    public final void requestRate() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public final void requestPage(int mode, BrandDetailHomeManager.HomeFilter filter) {
        presenter.requestPage(mode, filter);
    }

    @Override
    public final void setTabType(String status) {
        presenter.setTabType(status);
    }

    @Override
    public final boolean hasMore() {
        return presenter.hasMore();
    }

    @Override
    public final void refresh() {
        presenter.refresh();
    }

    @Override
    public final void onRequestResult(BrandDetailHomeManager.TabParams params) {
        presenter.onRequestResult(params);
    }

    @Override
    public final void showTabList(BrandTabModel.BrandTabListModel tabList) {
        host.showTabList(tabList);
    }

    @Override
    public final void showMainInfo(BrandMainBean mainBean) {
        host.showMainInfo(mainBean);
    }

    @Override
    public final void setCount(int count) {
        host.setCount(count);
    }

    @Override
    public final void setLoading(boolean isLoading) {
        host.setLoading(isLoading);
    }

    @Override
    public final void setTitle(String title) {
        host.setTitle(title);
    }

    @Override
    public final void showEmpty() {
        host.showEmpty();
    }

    @Override
    public final void showError(Exception exception) {
        host.showError(exception);
    }

    @Override
    public final void showNavigation(List<NavigationModel> items) {
        host.showNavigation(items);
    }

    @Override
    public final void showFloatButton(FloatButtonBean floatButtonBean) {
        host.showFloatButton(floatButtonBean);
    }

    @Override
    public final void hideFloatButton(FloatButtonBean floatButtonBean) {
        host.hideFloatButton(floatButtonBean);
    }

    @Override
    public final void showSubmitButton(MaterialModel.SubmitButton submitBean) {
        host.showSubmitButton(submitBean);
    }

    @Override
    public final void showFilters(Map<String, Set<String>> options) {
        host.showFilters(options);
    }

    @Override
    public final void showContent() {
        host.showContent();
    }

    @Override
    public final void showRetry() {
        host.showRetry();
    }

    @Override
    public final void hideLoading() {
        host.hideLoading();
    }

    @Override
    public final void showToast(String toast) {
        host.showToast(toast);
    }

    @Override
    public final void addRequest(BaseApiRequest request) {
        host.addRequest(request);
    }

    @Override
    public final void cancelRequest(BaseApiRequest request) {
        host.cancelRequest(request);
    }

    @Override
    public final boolean isActive() {
        return host.isActive();
    }

    @Override
    public final RecyclerView.OnScrollListener getScrollListener() {
        return host.getScrollListener();
    }

    @Override
    public final String getEventId() {
        return host.getEventId();
    }

    @Override
    public final void onPageStart() {
        host.onPageStart();
    }

    @Override
    public final void onLoadFinished() {
        host.onLoadFinished();
    }

    @Override
    public final BrandHomeController getController() {
        return this;
    }

    @Override
    public final void onRefresh() {
        // Forwards to the same listener that requestMaterial and requestRate use, if one is set.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public final void onReachEnd() {
        if (endListener != null) {
            endListener.onReachEnd();
        }
    }
}
