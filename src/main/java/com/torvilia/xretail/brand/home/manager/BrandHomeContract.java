/*
 * Defines the callback roles that link a brand home page to its tabs: the page host, the list
 * presenter, a tab list view, the filter owner, and refresh and end-reached listeners.
 * BrandHomeController implements all six and routes each call to whichever object currently fills
 * that role.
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

public final class BrandHomeContract {

    /**
     * Page-level UI and request handling; getController and getEventId are how a child tab reaches
     * the shared controller and its sort default.
     */
    public interface BrandHomeHost {

        void showTabList(BrandTabModel.BrandTabListModel tabList);

        void showMainInfo(BrandMainBean mainBean);

        void setCount(int count);

        void setLoading(boolean isLoading);

        void setTitle(String title);

        void showEmpty();

        void showError(Exception exception);

        void showNavigation(List<NavigationModel> items);

        void showFloatButton(FloatButtonBean floatButtonBean);

        void hideFloatButton(FloatButtonBean floatButtonBean);

        void showSubmitButton(MaterialModel.SubmitButton submitBean);

        void showFilters(Map<String, Set<String>> options);

        void showContent();

        void showRetry();

        void hideLoading();

        void showToast(String toast);

        void addRequest(BaseApiRequest request);

        void cancelRequest(BaseApiRequest request);

        boolean isActive();

        RecyclerView.OnScrollListener getScrollListener();

        BrandHomeController getController();

        String getEventId();

        void onPageStart();

        void onLoadFinished();
    }

    /**
     * Paged loading; requestPage takes a mode constant from BrandDetailHomeManager together with a
     * HomeFilter.
     */
    public interface BrandListPresenter {

        void requestPage(int mode, BrandDetailHomeManager.HomeFilter filter);

        void setTabType(String status);

        boolean hasMore();

        void onRequestResult(BrandDetailHomeManager.TabParams params);

        void refresh();
    }

    /**
     * A single tab's product list; loadPage is given a load mode, not a page index.
     */
    public interface BrandListView {
        void loadPage(int page);

        void showProducts(BrandMainBean mainBean, List<BrandItemListBean> list, boolean isLoadMore);

        void addQualifyItem(BrandBean.QualifyBean bean);

        void onRefreshFinished(boolean noMore);

        void resetList();

        RecyclerView getRecyclerView();
    }

    /**
     * Owner of the filter selection; getFilterParams maps each filter key to its set of chosen
     * values.
     */
    public interface FilterHost {

        void clearFilters();

        Map<String, Set<String>> getFilterParams();

        boolean hasFilters();

        void setFilters(List<BizFilterModel> filters);

        void setFilterEnabled(boolean enabled);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface ReachEndListener {
        void onReachEnd();
    }
}
