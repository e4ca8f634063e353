/*
 * Loads material lists page by page and reports results to a ListCallback. loadMaterials builds
 * one request, choosing the API method and parameters from whichever of iid, eventId and queryType
 * are non-empty. The request listener updates the shared paging state, nextPage and hasMore, from
 * each successful response. A call is dropped while the previous request is unfinished, so at most
 * one request runs per presenter; load type 0 restarts at page 1 and any other type continues from
 * nextPage.
 */
package com.torvilia.xretail.brand.material.manager;

import android.text.TextUtils;

import com.torvilia.xretail.brand.material.model.MaterialModel;
import com.torvilia.xretail.brand.material.request.GetMaterialListRequest;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.ErrorLogger;

public final class MaterialListPresenter {
    public boolean hasMore = false;
    int loadType = 0;
    int nextPage = 1;
    ListCallback callback;
    private GetMaterialListRequest request;

    public MaterialListPresenter(ListCallback callback) {
        this.callback = callback;
    }

    public final void loadMaterials(int loadType, String eventId, String iid, String queryType) {
        // While a request is still running this call is a no-op, so the stored load type and page
        // stay as they were.
        if (request != null && !request.isFinish()) {
            return;
        }

        this.loadType = loadType;

        // Type 0 restarts from page 1 and assumes more pages exist until a response says
        // otherwise.
        if (this.loadType == 0) {
            this.nextPage = 1;
            hasMore = true;
        }
        GetMaterialListRequest request = new GetMaterialListRequest();
        request.mUrlParams.put("page", nextPage);
        if (!TextUtils.isEmpty(iid)) {
            request.setApiMethod("xretail.item.detail.material.get");
            request.mUrlParams.put("iid", iid);
        }
        if (StringUtils.isNotEmpty(queryType)) {
            request.mUrlParams.put("queryType", queryType);
        }
        // When both iid and eventId are given, both are sent as parameters and the eventId method
        // is set last.
        if (!TextUtils.isEmpty(eventId)) {
            request.setApiMethod("xretail.event.page.material.list");
            request.mUrlParams.put("eventId", eventId);
        }
        this.request = request;
        this.request.setRequestListener(new RequestListener() {
            @Override
            public final void onComplete() {
                if (callback != null) {
                    // isRefresh is true only for load type 1, read from the field at the moment
                    // the callback fires.
                    callback.onLoadFinished(MaterialListPresenter.this.loadType == 1);
                }
            }

            @Override
            public final void onError(Exception e) {
                ErrorLogger.log(e);
                if (callback != null) {
                    callback.onLoadFailed(MaterialListPresenter.this.loadType == 1);
                }
            }

            @Override
            public final void onSuccess(Object data) {
                MaterialModel materialModel = (MaterialModel) data;
                // A null model or data block changes no paging state and skips onMaterialLoaded;
                // onComplete reports separately.
                if (materialModel != null && materialModel.mMaterialDataModel != null) {
                    // The next page follows the page the server reports; for example, page 2
                    // returned sets nextPage to 3.
                    nextPage = materialModel.mMaterialDataModel.page + 1;
                    hasMore = materialModel.mMaterialDataModel.hasMore;

                    if (callback != null) {
                        callback.onMaterialLoaded(materialModel, MaterialListPresenter.this.loadType == 1);
                    }
                }
            }
        });
        RequestExecutor.execute(this.request);
    }
}
