/*
 * Loads the paged pick-result list and routes the outcome to a PickResultView. Callers set the
 * public sort and filter strings, then call refresh(true) for a first page or refresh(false) for
 * the next page. The page counter, hasMore and the current request are shared across calls. Each
 * call builds a GET request with the page number and each non-empty filter as URL parameters, then
 * hands it to the view's showRequest. The callbacks use the same refresh flag to choose between
 * the first-page and load-more view methods.
 */
package com.torvilia.xretail.bargain.pickresult.presenter;

import android.text.TextUtils;

import com.torvilia.xretail.bargain.pickresult.model.PickResult;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.netlibrary.NetRequest;

public final class PickResultPresenter {

    /**
     * Receives every result, message and error. It is set once, in the constructor.
     */
    PickResultView view;
    /**
     * The next page to ask for. refresh(true) resets it to 1, and only a successful response
     * increases it, so a failed load-more asks for the same page again. Example: refresh(true)
     * sends page=1, success makes it 2, and the next refresh(false) sends page=2.
     */
    int page = 1;

    private RequestTerminator requestTerminator;

    /**
     * Copied from the last successful response; failures leave it unchanged.
     */
    public boolean hasMore;

    /**
     * These are added as URL parameters only when non-empty; null or "" leaves the parameter out
     * of the request.
     */
    public String sortMethod;
    public String sortType;
    public String categoryIds;
    public String brandIds;
    public String minPrice;
    public String maxPrice;

    public PickResultPresenter(PickResultView view) {
        this.view = view;
    }


    public final void refresh(final boolean refresh) {
        // An earlier request that has not finished is finished before this field is replaced by
        // the new one.
        if (this.requestTerminator != null && !requestTerminator.isFinish()) {
            requestTerminator.finish();
        }
        if (refresh) {
            // Done before the request is built, so the page parameter below already reflects the
            // reset.
            page = 1;
        }
        this.requestTerminator = new RequestTerminator<CommonDataModel<PickResult>>() {

            @Override
            public final void onRequestSuccess(CommonDataModel<PickResult> baseModel) {
                CommonDataModel model = (CommonDataModel) baseModel;
                // Success needs a non-null model, isSuccess set and non-null data; every other
                // case goes to the message branch.
                if (model != null && model.isSuccess && model.data != null) {
                    page++;
                    hasMore = ((PickResult) model.data).hasMore;
                    if (refresh) {
                        view.showResult((PickResult) model.data);
                    } else {
                        view.showMoreItems(((PickResult) model.data).searchList);
                    }
                } else {
                    // A missing model or message gives an empty string, never null, to the view.
                    String message = "";
                    if (model != null && model.message != null) {
                        message = model.message;
                    }
                    if (refresh) {
                        view.showMessage(message);
                    } else {
                        view.showLoadMoreMessage(message);
                    }
                }
            }


            @Override
            public final void onRequestError(Exception e) {
                // Exceptions follow the same split as messages: first page versus load-more.
                if (refresh) {
                    view.showError(e);
                } else {
                    view.showLoadMoreError(e);
                }
            }

            @Override
            public String getRouter() {
                return "xr/bargain/pickresult";
            }
        };

        this.requestTerminator.setRequestType(NetRequest.RequestType.GET);
        this.requestTerminator.setApiMethod("xretail.limit.item.search.list");
        this.requestTerminator.withUrlParam("page", page);
        if (!TextUtils.isEmpty(sortMethod)) {
            this.requestTerminator.withUrlParam("sortMethod", sortMethod);
        }
        if (!TextUtils.isEmpty(sortType)) {
            this.requestTerminator.withUrlParam("sortType", sortType);
        }
        if (!TextUtils.isEmpty(categoryIds)) {
            this.requestTerminator.withUrlParam("categoryIds", categoryIds);
        }
        if (!TextUtils.isEmpty(brandIds)) {
            this.requestTerminator.withUrlParam("brandIds", brandIds);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            this.requestTerminator.withUrlParam("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            this.requestTerminator.withUrlParam("maxPrice", maxPrice);
        }

        // The request is handed to the view rather than sent here.
        this.view.showRequest(this.requestTerminator);
    }
}
