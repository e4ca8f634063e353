/*
 * Loads pages of rates through GetRateListRequest and reports the outcome to a RateListListener.
 * loadRates either refreshes from page 1 (loadType 0) or loads more from nextPage, and it is
 * ignored while the previous request is still running. On success, the server's page and hasMore
 * update the paging state. Every callback tells the listener whether the finished load was a
 * load-more (loadType 1).
 */
package com.torvilia.xretail.brand.rate.list;

import com.torvilia.xretail.brand.rate.model.RateModel;
import com.torvilia.xretail.brand.rate.request.GetRateListRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.ErrorLogger;

public final class RateListPresenter {

    /**
     * Reset to true on each refresh and then replaced by the server's value on success.
     */
    public boolean hasMore = false;
    int loadType = 0;
    /**
     * After a successful load this becomes the returned page plus one; for example, page 3 leads
     * to a next request for page 4.
     */
    int nextPage = 1;
    private GetRateListRequest request;
    RateListListener listener;

    public RateListPresenter(RateListListener listener) {
        this.listener = listener;
    }

    /**
     * 刷卡片列表数据
     *
     * @param loadType 0:刷新 1:加载更多
     */
    public final void loadRates(int loadType, String skuId, String skuPropIds, String rateId) {
        // Only one request runs at a time, so a refresh or load-more issued during a load is
        // dropped rather than queued.
        if (request != null && !request.isFinish()) {
            return;
        }
        this.loadType = loadType;
        if (this.loadType == 0) {
            nextPage = 1;
            hasMore = true;
        }
        // Every request asks for 10 rates per page.
        request = new GetRateListRequest()
                .setPage(nextPage)
                .setPageSize(10)
                .setSkuId(skuId)
                .setSkuPropIds(skuPropIds)
                .setRateId(rateId);
        request.setRequestListener(new RequestListener() {
            @Override
            public void onComplete() {
                if (listener != null) {
                    // loadType is read from the presenter when the callback fires, not captured
                    // when the request was made.
                    listener.onRequestComplete(RateListPresenter.this.loadType == 1);
                }
            }

            @Override
            public void onError(Exception e) {
                ErrorLogger.log(e);
                if (listener != null) {
                    listener.onRequestFailed(RateListPresenter.this.loadType == 1);
                }
            }

            @Override
            public void onSuccess(Object result) {
                RateModel rateModel = (RateModel) result;
                // A null model or missing data leaves nextPage and hasMore unchanged, and in that
                // case onRateLoaded is not called.
                if (rateModel != null && rateModel.mRateDataModel != null) {
                    nextPage = rateModel.mRateDataModel.page + 1;
                    hasMore = rateModel.mRateDataModel.hasMore;
                    if (listener != null) {
                        listener.onRateLoaded(rateModel, RateListPresenter.this.loadType == 1);
                    }
                }
            }
        });
        RequestExecutor.execute(request);
    }
}
