/*
 * Fetches the brand list over the network and reports the outcome to a PickBrandView. loadBrands
 * builds a RequestTerminator whose callbacks route a non-empty successful result to showBrands,
 * any other result to showMessage and an exception to showError. It then hands the request to the
 * view to queue. Only the latest request is kept in the field.
 */
package com.torvilia.xretail.bargain.pickbrand.presenter;

import com.torvilia.xretail.bargain.pickbrand.model.BrandResult;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.netlibrary.NetRequest;

public final class PickBrandPresenter {
    PickBrandView view;
    private RequestTerminator requestTerminator;

    public PickBrandPresenter(PickBrandView view) {
        this.view = view;
    }

    public final void loadBrands() {
        // An earlier request that has not finished is finished before the field is overwritten, so
        // at most one load is tracked at a time.
        if (requestTerminator != null && !requestTerminator.isFinish()) {
            requestTerminator.finish();
        }
        final PickBrandPresenter presenter = this;
        requestTerminator = new RequestTerminator<CommonDataModel<BrandResult>>() {

            @Override
            public final void onRequestSuccess(CommonDataModel<BrandResult> result) {
                CommonDataModel<BrandResult> data = result;
                // Every check must pass: a non-null response, isSuccess set, a non-null payload
                // and a non-empty list. A successful response with an empty list therefore goes to
                // showMessage, not showBrands.
                if (data != null && data.isSuccess && data.data != null && data.data.brands != null && !data.data.brands.isEmpty()) {
                    presenter.view.showBrands(data.data.brands);
                } else {
                    // Falls back to an empty string when the response or its message is null, so
                    // showMessage never receives null.
                    String msg = "";
                    if (data != null && data.message != null) {
                        msg = data.message;
                    }
                    presenter.view.showMessage(msg);
                }
            }

            @Override
            public final void onRequestError(Exception e) {
                presenter.view.showError(e);
            }

            @Override
            public String getRouter() {
                return "xr/bargain/pickbrand";
            }
        };
        // The request is only configured here as a GET on the brand-list API method; sending it is
        // left to the view through addRequest.
        requestTerminator.setRequestType(NetRequest.RequestType.GET);
        requestTerminator.setApiMethod("xretail.goods.brand.list");
        presenter.view.addRequest(requestTerminator);
    }
}
