/*
 * Loads pages of exchange brands one request at a time and tracks the next page number and whether
 * more pages remain. Each load builds a GetExchangeRequest for the current page, runs it through
 * RequestExecutor, and passes the response to the callback with append set when mode is 2.
 */
package com.torvilia.xretail.exchange.enter.loader;

import com.torvilia.xretail.exchange.enter.model.ExchangeEnterModel;
import com.torvilia.xretail.exchange.enter.reuqest.GetExchangeRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;

public final class ExchangeEnterLoader {
    private GetExchangeRequest request;
    public int nextPage;
    ExchangeEnterCallback callback;
    public boolean hasMore;

    public ExchangeEnterLoader(ExchangeEnterCallback callback) {
        this.callback = callback;
    }

    // mode 1 reloads from the first page, mode 2 loads the next page
    public final void load(final int mode) {
        // A call made while an earlier request is unfinished is dropped, so a refresh that arrives
        // during a pending load more is ignored, not queued.
        if (this.request != null && !this.request.isFinish()) {
            return;
        }
        if (mode == 1) {
            this.nextPage = 1;
        }
        this.request = new GetExchangeRequest()
                .setPage(nextPage);
        this.request.setRequestListener(new RequestListener<ExchangeEnterModel>() {
            @Override
            public final void onComplete() {
                if (callback != null) {
                    callback.onComplete(mode == 2);
                }
            }

            @Override
            public final void onSuccess(ExchangeEnterModel model) {
                if (model != null) {
                    // An unsuccessful response yields only onMessage with the server's message,
                    // and a null model or null data reaches none of onSuccess, onMessage or
                    // onError.
                    if (!model.success) {
                        if (callback != null) {
                            callback.onMessage(model.message, mode == 2);
                            return;
                        }
                        return;
                    }
                    if (model.mData != null) {
                        ExchangeEnterModel.Data data = model.mData;
                        // Paging follows the page number the server returns, not the one
                        // requested: a response for page 3 sets nextPage to 4.
                        nextPage = data.page + 1;
                        hasMore = data.hasMore;
                        if (callback != null) {
                            callback.onSuccess(data, mode == 2);
                        }
                    }
                }
            }

            @Override
            public final void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e, mode == 2);
                }
            }
        });
        RequestExecutor.execute(this.request);
    }
}
