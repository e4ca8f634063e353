/*
 * Loads pages of time-limited items from a GET list API and reports each outcome to a
 * TimeLimitView; it also registers and loads two ad types. refresh, loadFiltered and loadTimeSlot
 * share one request field. Each call finishes the previous request if it is still running, builds
 * a new one whose callbacks update hasMore and page and call the view, then dispatches it. page is
 * the next page to request. refresh and loadFiltered reset it to 1, loadTimeSlot sends its current
 * value, and every successful response advances it by one.
 */
package com.torvilia.xretail.bargain.timelimit.presenter;

import android.text.TextUtils;

import com.torvilia.xretail.bargain.timelimit.model.TimeLimitResult;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.android.ads.AdsManager;
import com.valsaro.minebex.ad.AdRequest;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.utils.TimeUtils;

/**
 * 限时商品列表的 Presenter 实现
 */
public final class TimeLimitPresenterImpl implements TimeLimitContract.TimeLimitPresenter {
    /**
     * Next page number to send, starting at 1. Example: refresh sends page 1, success raises it to
     * 2, then loadTimeSlot sends page 2 and success raises it to 3.
     */
    private int page = 1;

    /**
     * Holds the newest request so the next load can finish it while isFinish() still reports
     * false.
     */
    private RequestTerminator requestTerminator;

    /**
     * Taken when refresh or loadFiltered dispatches, not when the response arrives; loadTimeSlot
     * leaves it unchanged.
     */
    private long lastLoadTime;
    TimeLimitContract.TimeLimitView view;
    /**
     * Only a successful response overwrites this; failed or empty responses keep the previous
     * value.
     */
    boolean hasMore = true;

    public TimeLimitPresenterImpl(TimeLimitContract.TimeLimitView view) {
        this.view = view;
    }

    @Override
    public final void refresh() {
        // Reset before the request is built, because the page parameter below reads this field.
        page = 1;
        // The null check covers the first load; afterwards a still-running request is finished
        // before being replaced.
        if (requestTerminator != null) {
            if (!requestTerminator.isFinish()) {
                requestTerminator.finish();
            }
        }
        requestTerminator = new RequestTerminator<CommonDataModel<TimeLimitResult>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<TimeLimitResult> model) {
                CommonDataModel<TimeLimitResult> res = model;
                if (res != null) {
                    // A response with isSuccess false or null data is handled like a null
                    // response, except that a non-empty server message is shown as a toast first.
                    if (res.isSuccess && res.data != null) {
                        hasMore = res.data.hasMore;
                        // Advanced only on success, so a failed refresh leaves page at 1.
                        page++;
                        view.showFirstPage(res.data);
                        view.showShopWindows(res.data.mShopWindows);
                    } else {
                        if (!TextUtils.isEmpty(res.message)) {
                            ToastUtil.showToast(res.message);
                        }
                        view.showEmpty();
                    }
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onRequestError(Exception e) {
                view.showLoading();
            }

            @Override
            public void onRequestComplete() {
            }
        };
        requestTerminator.setRequestType(NetRequest.RequestType.GET);
        requestTerminator.setApiMethod("xretail.limit.item.list");
        // Every list request asks for 20 items per page.
        requestTerminator.withUrlParam("page", page).withUrlParam("pageSIze", 20);
        RequestDispatcher.dispatch(requestTerminator);
        lastLoadTime = TimeUtils.getCurrentTime();
    }

    /**
     * Same request as refresh plus optional filters. Success goes through showNextPage, a failed
     * or empty response through showNoData, and the completion and error callbacks also notify the
     * view.
     */
    @Override
    public final void loadFiltered(String filterSlot, String filterId) {
        page = 1;
        if (requestTerminator != null) {
            if (!requestTerminator.isFinish()) {
                requestTerminator.finish();
            }
        }
        requestTerminator = new RequestTerminator<CommonDataModel<TimeLimitResult>>() {

            @Override
            public void onRequestSuccess(CommonDataModel<TimeLimitResult> model) {
                CommonDataModel<TimeLimitResult> res = model;
                if (res != null) {
                    if (res.isSuccess && res.data != null) {
                        hasMore = res.data.hasMore;
                        page++;
                        view.showNextPage(res.data);
                        view.showShopWindows(res.data.mShopWindows);
                    } else {
                        if (!TextUtils.isEmpty(res.message)) {
                            ToastUtil.showToast(res.message);
                        }
                        view.showNoData();
                    }
                } else {
                    view.showNoData();
                }
            }

            @Override
            public void onRequestComplete() {
                view.showRefreshing();
            }

            @Override
            public void onRequestError(Exception e) {
                view.showFirstPageError(e);
            }
        };
        requestTerminator.setRequestType(NetRequest.RequestType.GET);
        requestTerminator.setApiMethod("xretail.limit.item.list");
        requestTerminator.withUrlParam("page", page).withUrlParam("pageSIze", 20);
        // TextUtils.isEmpty is true for both null and empty strings, so a missing filter is left
        // out of the query instead of being sent blank.
        if (!TextUtils.isEmpty(filterSlot)) {
            requestTerminator.withUrlParam("timeSlotId", filterSlot);
        }
        if (!TextUtils.isEmpty(filterId)) {
            requestTerminator.withUrlParam("iid", filterId);
        }
        RequestDispatcher.dispatch(requestTerminator);
        lastLoadTime = TimeUtils.getCurrentTime();
    }

    /**
     * Continues from the current page instead of resetting it. It resumes from wherever the last
     * successful load or setHasMore left it, and it does not touch lastLoadTime.
     */
    @Override
    public final void loadTimeSlot(String slotId) {
        if (requestTerminator != null) {
            if (!requestTerminator.isFinish()) {
                requestTerminator.finish();
            }
        }
        requestTerminator = new RequestTerminator<CommonDataModel<TimeLimitResult>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<TimeLimitResult> model) {
                CommonDataModel<TimeLimitResult> res = model;
                // Success reports only the page through showSlotPage, without shop windows;
                // failure and empty responses end in showNoMore.
                if (res != null) {
                    if (res.isSuccess && res.data != null) {
                        hasMore = res.data.hasMore;
                        page++;
                        view.showSlotPage(res.data);
                    } else {
                        if (!TextUtils.isEmpty(res.message)) {
                            ToastUtil.showToast(res.message);
                        }
                        view.showNoMore();
                    }
                } else {
                    view.showNoMore();
                }
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestError(Exception e) {
                view.showNextPageError(e);
            }
        };
        requestTerminator.setRequestType(NetRequest.RequestType.GET);
        requestTerminator.setApiMethod("xretail.limit.item.list");
        // slotId is added without the emptiness check loadFiltered applies to its filters.
        requestTerminator.withUrlParam("page", page)
                .withUrlParam("pageSIze", 20)
                .withUrlParam("timeSlotId", slotId);

        RequestDispatcher.dispatch(requestTerminator);
    }

    @Override
    public final boolean getHasMore() {
        return hasMore;
    }

    /**
     * Also forces the next page to 2 whatever was loaded before. Example: after setHasMore(true),
     * loadTimeSlot requests page 2.
     */
    @Override
    public final void setHasMore(boolean hasMore) {
        page = 2;
        this.hasMore = hasMore;
    }

    @Override
    public final long getLastLoadTime() {
        return lastLoadTime;
    }

    /**
     * Registers ad types 10 and 11 under their keys with the shared AdsManager instance. It then
     * builds and prepares one AdRequest per type and loads each, reusing the same local variable
     * for the second request.
     */
    @Override
    public final void loadAds() {
        AdsManager.getInstance().register(10, "xretail_10s");
        AdsManager.getInstance().register(11, "xretail_11s");

        AdRequest adRequest;
        adRequest = new AdRequest().setType(10).prepare();
        AdsManager.getInstance().load(adRequest);

        adRequest = new AdRequest().setType(11).prepare();
        AdsManager.getInstance().load(adRequest);
    }
}
