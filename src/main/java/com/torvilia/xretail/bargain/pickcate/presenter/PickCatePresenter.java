/*
 * Builds the category-list request and reports its outcome through PickCateView. loadCategories
 * creates a GET request and passes it to view.onRequestStart instead of sending it itself. A
 * non-empty category list goes to onCategoriesLoaded. A failed or empty response goes to onMessage
 * with the server message, or an empty string if there is none. An exception goes to onError.
 */
package com.torvilia.xretail.bargain.pickcate.presenter;

import com.torvilia.xretail.bargain.pickcate.model.CateResult;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.netlibrary.NetRequest;

public final class PickCatePresenter {
    private RequestTerminator terminator;
    PickCateView view;

    public PickCatePresenter(PickCateView view) {
        this.view = view;
    }

    public final void loadCategories() {
        // An earlier request that has not finished is finished before being replaced, so repeated
        // calls leave at most one live terminator here.
        if (terminator != null && !terminator.isFinish()) {
            terminator.finish();
        }
        terminator = new RequestTerminator<CommonDataModel<CateResult>>() {
            @Override
            public final void onRequestSuccess(CommonDataModel<CateResult> model) {
                CommonDataModel dataModel = (CommonDataModel) model;
                // Requires the success flag, non-null data, and a non-empty list; any one failing
                // takes the message path.
                if (dataModel != null && dataModel.isSuccess && dataModel.data != null && ((CateResult) dataModel.data).mainCategorys != null && !((CateResult) dataModel.data).mainCategorys.isEmpty()) {
                    view.onCategoriesLoaded(((CateResult) dataModel.data).mainCategorys);
                } else {
                    String dataErr = "";
                    if (dataModel != null && dataModel.message != null) {
                        dataErr = dataModel.message;
                    }
                    view.onMessage(dataErr);
                }
            }

            @Override
            public final void onRequestError(Exception exception) {
                view.onError(exception);
            }

            @Override
            public String getRouter() {
                return "xr/bargain/pickcate";
            }
        };
        terminator.setRequestType(NetRequest.RequestType.GET);
        terminator.setApiMethod("xretail.limit.item.category.list");
        view.onRequestStart(terminator);
    }
}
