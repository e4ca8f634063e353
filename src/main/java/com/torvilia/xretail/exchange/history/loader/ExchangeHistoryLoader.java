/*
 * Fetches pages of exchange history one request at a time and reports the results to an
 * ExchangeHistoryCallback. pageNumber holds the next page to request, and hasMore tells whether
 * the server has more. loadPage(1) resets pageNumber to 1; otherwise both fields change only after
 * a successful response that carries data.
 */
package com.torvilia.xretail.exchange.history.loader;

import com.torvilia.xretail.exchange.history.model.ExchangeHistoryModel;
import com.torvilia.xretail.exchange.history.request.GetExchangeHistoryRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;

public final class ExchangeHistoryLoader {
    public int pageNumber;
    public boolean hasMore;
    ExchangeHistoryCallback callback;
    private GetExchangeHistoryRequest request;

    public ExchangeHistoryLoader(ExchangeHistoryCallback callbackIn) {
        callback = callbackIn;
    }

    public final void loadPage(final int isNext) {
        // A call made while the last request is unfinished is dropped, so a refresh during a
        // load-more, or a load-more during a refresh, does nothing.
        if (request != null && !request.isFinish()) {
            return;
        }
        // Any value other than 1 keeps pageNumber, so loadPage(2) asks for the page after the last
        // one received.
        if (isNext == 1) {
            pageNumber = 1;
        }
        request = new GetExchangeHistoryRequest().setPage(pageNumber);
        request.setRequestListener(new RequestListener<ExchangeHistoryModel>() {
            @Override
            public final void onComplete() {
                if (callback != null) {
                    callback.onLoadComplete(isNext == 2);
                }
            }

            @Override
            public final void onError(Exception e) {
                if (callback != null) {
                    callback.onLoadError(e, isNext == 2);
                }
            }

            @Override
            public final void onSuccess(ExchangeHistoryModel result) {
                // A failed response that has a result reports its message. A null result, or a
                // successful one without data, reports nothing through these branches.
                if (result != null && result.success) {
                    if (result.mData != null) {
                        // The next page comes from the page number the server returns, not from a
                        // local count: a response with page 3 makes the next load-more request ask
                        // for page 4.
                        pageNumber = result.mData.page + 1;
                        hasMore = result.mData.hasMore;
                        if (callback != null) {
                            callback.onDataLoaded(result.mData, isNext == 2);
                        }
                    }
                } else if (result != null) {
                    if (callback != null) {
                        callback.onLoadMessage(result.message, isNext == 2);
                    }
                }
            }
        });
        RequestExecutor.execute(request);
    }
}
