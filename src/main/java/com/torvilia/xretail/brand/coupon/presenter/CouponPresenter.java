/*
 * Drives the coupon screen: it loads the coupon and promotion lists for an event into the view,
 * claims a single coupon, and opens share pages through the URL router. Each network call keeps
 * its latest request in a field, so a repeated call first finishes a request still in flight.
 * Results come back through listener callbacks that either update the view or show a toast. The
 * constructor registers this presenter with the view, so the view has a presenter from the moment
 * construction ends.
 */
package com.torvilia.xretail.brand.coupon.presenter;

import com.torvilia.xretail.brand.coupon.CouponContract;
import com.torvilia.xretail.brand.coupon.module.CouponData;
import com.torvilia.xretail.brand.coupon.requests.GetCouponListRequest;
import com.torvilia.xretail.brand.coupon.requests.GetTakeCouponRequest;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.event.CouponReceivedEvent;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

import de.greenrobot.event.EventBus;

public final class CouponPresenter implements CouponContract.CouponPresenter {
    public CouponContract.CouponView view;
    private GetCouponListRequest couponListRequest;
    private GetTakeCouponRequest takeCouponRequest;

    public CouponPresenter(CouponContract.CouponView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public final void shareCoupon(String couponId, String eventId, String itemId, String shareSource) {
        // An item share is chosen when itemId is non-empty and is not the literal text "null";
        // otherwise an event-wide share needs eventId, and with neither nothing opens. Example:
        // itemId "12", eventId "e7", source "s" and couponId "c" give the single_setting scheme
        // URL followed by ?iid=12&eventId=e7&source=s&share=true&couponId=c.
        if (StringUtils.isNotEmpty(itemId) && !itemId.equals("null")) {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/share/single_setting") + "?iid=" + itemId + "&eventId=" + eventId + "&source=" + shareSource + "&share=true" + "&couponId=" + couponId, view.getContext());
        } else if (StringUtils.isNotEmpty(eventId)) {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/share/forward_all") + "?eventId=" + eventId + "&source=" + shareSource + "&share=true" + "&couponId=" + couponId, view.getContext());
        }
    }

    @Override
    public final void receiveCoupon(String encodeActivityId) {
        // An unfinished earlier claim is finished before a new request replaces the field.
        if (takeCouponRequest != null && !takeCouponRequest.isFinish()) {
            takeCouponRequest.finish();
        }

        takeCouponRequest = new GetTakeCouponRequest();
        takeCouponRequest.setRequestListener(new RequestListener<CommonDataModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("领取失败");
            }

            @Override
            public void onSuccess(CommonDataModel commonDataModel) {
                // A reply can arrive without an error yet carry isSuccess false, and that counts
                // as a failure. Only a real success posts CouponReceivedEvent on the default
                // EventBus.
                if (!commonDataModel.isSuccess) {
                    ToastUtil.showToast("领取失败");
                    return;
                }

                ToastUtil.showToast("领取成功");
                EventBus.getDefault().post(new CouponReceivedEvent());
            }
        });
        // The listener and the parameter are both set before send, because dispatching starts the
        // request.
        takeCouponRequest.mUrlParams.put("encodeActivityId", encodeActivityId);

        RequestDispatcher.send(takeCouponRequest);
    }

    @Override
    public final void loadCoupons(final String eventId) {
        if (couponListRequest != null && !couponListRequest.isFinish()) {
            couponListRequest.finish();
        }

        couponListRequest = new GetCouponListRequest();
        couponListRequest.setRequestListener(new RequestListener<CommonDataModel<CouponData>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();

                // On an error the view only finishes its refresh, and the lists already shown stay
                // as they are.
                view.finishRefresh();
            }

            @Override
            public void onSuccess(CommonDataModel<CouponData> commonDataModel) {
                // A false success flag or missing data is handled like an error, with
                // finishRefresh only.
                if (!commonDataModel.isSuccess || commonDataModel.data == null) {
                    new RuntimeException(commonDataModel.message);
                    view.finishRefresh();
                    return;
                }

                view.showTitle(commonDataModel.data.title);
                // Coupons are shown only for a non-empty item list, and a missing section or empty
                // list clears them. The promotion section is passed on as received, even when
                // null. This path ends with resetRefresh rather than finishRefresh.
                if (commonDataModel.data.coupon != null && commonDataModel.data.coupon.items != null && !commonDataModel.data.coupon.items.isEmpty()) {
                    view.showCoupons(commonDataModel.data.coupon);
                } else {
                    view.clearCoupons();
                }
                view.showPromotions(commonDataModel.data.promotion);
                view.resetRefresh();
            }
        });
        couponListRequest.mUrlParams.put("eventId", eventId);

        RequestDispatcher.send(couponListRequest);
    }
}
