/*
 * Drives a category view with three separate loads. start fetches a notice and hands it to
 * showToast after filling in default timings. loadCategories fetches categories either through
 * ApiCacheLoader or through a plain request listener. stop dispatches an ad request for id 9 typed
 * as HomeAdIcons and reads no result here. The view must be set before any response arrives, and
 * an unfinished earlier notice or category request is finished before a new one replaces it.
 */
package com.torvilia.xretail.home.presenter;

import com.torvilia.xretail.home.contract.category.CategoryPresenter;
import com.torvilia.xretail.home.contract.category.CategoryView;
import com.torvilia.xretail.home.model.Categories;
import com.torvilia.xretail.home.model.HomeAdIcons;
import com.torvilia.xretail.home.requests.GetCategoriesRequest;
import com.torvilia.xretail.home.requests.GetNoticesRequest;
import com.torvilia.xretail.sdk.ads.AdsDispatcher;
import com.torvilia.xretail.sdk.ads.XRAdsRequest;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.model.HomeToast;
import com.torvilia.xretail.sdk.netcache.loader.ApiCacheLoader;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

public final class HomeTabPresenter implements CategoryPresenter {
    private ApiCacheLoader<Categories> categoriesCache;
    private GetCategoriesRequest categoriesRequest;
    private GetNoticesRequest noticesRequest;
    public CategoryView view;

    @Override
    public final void stop() {
        XRAdsRequest xrRequest = new XRAdsRequest();
        xrRequest.addAdId(9);
        new AdsDispatcher().dispatch(xrRequest, HomeAdIcons.class);
    }

    @Override
    public final void start() {
        if (this.noticesRequest != null && !this.noticesRequest.isFinish()) {
            this.noticesRequest.finish();
        }
        this.noticesRequest = new GetNoticesRequest();
        this.noticesRequest.setRequestListener(new RequestListener() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onSuccess(Object result) {
                CommonDataModel<HomeToast> model = (CommonDataModel) result;
                if (!model.isSuccess) {
                    new RuntimeException(model.message);
                    // An unsuccessful notice response hides the empty view and shows no toast.
                    HomeTabPresenter.this.view.hideEmptyView();
                    return;
                }
                // fall back to default timings when the server sends none
                model.data.mFirstShowDelay = model.data.mFirstShowDelay <= 0 ? 10 : model.data.mFirstShowDelay;
                // A value of 0 or less becomes the default, so an mInterval of -1 becomes 5 while
                // 3 stays 3; model.data must not be null.
                model.data.mInterval = model.data.mInterval <= 0 ? 5 : model.data.mInterval;
                model.data.mStay = model.data.mStay <= 0 ? 2 : model.data.mStay;
                HomeTabPresenter.this.view.showToast(model.data);
            }

            @Override
            public final void onError(Exception error) {
                error.printStackTrace();
            }
        });
        RequestDispatcher.dispatch(this.noticesRequest);
    }

    @Override
    public final void loadCategories() {
        if (this.categoriesRequest != null && !this.categoriesRequest.isFinish()) {
            this.categoriesRequest.finish();
        }
        this.categoriesRequest = new GetCategoriesRequest();
        // In both branches the request is dispatched at the end; in the cached branch no
        // RequestListener is set, and results reach the view only through onData.
        if (ConfigManager.getInstance().isRequestNeedCache()) {
            this.categoriesCache = new ApiCacheLoader<>(this.categoriesRequest);
            this.categoriesCache.setApiMethod("xretail.home.category.show");
            this.categoriesCache.load(1, Categories.class, new ApiCacheLoader.DataListener<Categories>() {
                @Override
                public final void onData(Categories data) {
                    // data.categorys is passed straight to the view, so data must not be null.
                    HomeTabPresenter.this.view.showCategories(data.categorys);
                }
            });
        } else {
            this.categoriesRequest.setRequestListener(new RequestListener() {
                @Override
                public final void onComplete() {
                }

                @Override
                public final void onSuccess(Object result) {
                    CommonDataModel<Categories> model = (CommonDataModel) result;
                    // An unsuccessful response only hides the empty view, whereas a request error
                    // below falls back to showCachedCategories.
                    if (!model.isSuccess) {
                        new RuntimeException(model.message);
                        HomeTabPresenter.this.view.hideEmptyView();
                    } else {
                        HomeTabPresenter.this.view.showCategories(model.data.categorys);
                    }
                }

                @Override
                public final void onError(Exception error) {
                    error.printStackTrace();
                    HomeTabPresenter.this.view.showCachedCategories();
                }
            });
        }
        RequestDispatcher.dispatch(this.categoriesRequest);
    }
}
