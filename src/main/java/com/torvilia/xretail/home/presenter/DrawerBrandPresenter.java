/*
 * Loads one page of drawer brands for a view. Each loadTab call finishes any earlier request that
 * has not completed, builds a new one with categoryId and page URL parameters, and dispatches it.
 * On a successful model the view gets showLoading and then showBrands; on an unsuccessful model or
 * an error it gets hideLoading.
 */
package com.torvilia.xretail.home.presenter;

import android.text.TextUtils;

import com.torvilia.xretail.home.contract.DrawerContract;
import com.torvilia.xretail.home.model.DrawerBrand;
import com.torvilia.xretail.home.requests.GetDrawerBandListRequest;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

public final class DrawerBrandPresenter implements DrawerContract.Presenter {
    private GetDrawerBandListRequest brandRequest;
    /**
     * Must be set before a response arrives, because every callback uses it without a null check.
     */
    public DrawerContract.View2 view;

    @Override
    public final void loadTab(String typeId, int page) {
        if (brandRequest != null && !brandRequest.isFinish()) {
            brandRequest.finish();
        }
        brandRequest = new GetDrawerBandListRequest();
        brandRequest.setRequestListener(new RequestListener() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onSuccess(Object result) {
                CommonDataModel<DrawerBrand> model = (CommonDataModel) result;
                if (!model.isSuccess) {
                    new RuntimeException(model.message);
                    DrawerBrandPresenter.this.view.hideLoading();
                } else {
                    DrawerBrandPresenter.this.view.showLoading();
                    DrawerBrandPresenter.this.view.showBrands(model.data);
                }
            }

            @Override
            public final void onError(Exception error) {
                error.printStackTrace();
                DrawerBrandPresenter.this.view.hideLoading();
            }
        });
        // An empty typeId sends no categoryId, and a page of 0 or less sends no page parameter.
        if (!TextUtils.isEmpty(typeId)) {
            brandRequest.mUrlParams.put("categoryId", typeId);
        }
        if (page > 0) {
            brandRequest.mUrlParams.put("page", Integer.valueOf(page));
        }
        RequestDispatcher.dispatch(brandRequest);
    }
}
