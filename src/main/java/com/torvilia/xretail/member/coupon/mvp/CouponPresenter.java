/*
 * Loads coupons each time onFinished is called. It ends any unfinished previous request, builds a
 * GetCouponRequest filtered by the view's status when that status is not negative, and dispatches
 * it. Results go back to view through showCoupons on success or showError otherwise. The view
 * field must be set before onFinished runs.
 */
package com.torvilia.xretail.member.coupon.mvp;

import com.torvilia.xretail.member.coupon.model.CouponResult;
import com.torvilia.xretail.member.coupon.request.GetCouponRequest;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

public final class CouponPresenter implements CouponContract.Completion {
    public CouponContract.View2 view;
    private GetCouponRequest request;

    @Override
    public final void onFinished() {
        // Keeps one request at a time: a call made before the last request finishes ends that
        // request first.
        if (request != null && !request.isFinish()) {
            request.finish();
        }

        request = new GetCouponRequest();
        // A negative status sends no status parameter with the request.
        if (view.getStatus() >= 0) {
            int status = view.getStatus();
            if (status >= 0) {
                request.mUrlParams.put("status", status);
            }
        }

        request.setRequestListener(new RequestListener<CommonDataModel<CouponResult>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                view.showError(e);
            }

            @Override
            public void onSuccess(CommonDataModel<CouponResult> result) {
                if (result.isSuccess) {
                    view.showCoupons(result.data);
                } else {
                    // A response whose isSuccess is false is reported as an error carrying its
                    // message.
                    view.showError(new RuntimeException(result.message));
                }
            }
        });

        RequestDispatcher.dispatch(request);
    }
}
