/*
 * API request for exchange history pages. The constructor sets the API method name, and setPage
 * adds the page number as a URL parameter and returns the request for chaining.
 */
package com.torvilia.xretail.exchange.history.request;

import com.torvilia.xretail.exchange.history.model.ExchangeHistoryModel;
import com.valsaro.minebex.net.BaseApiRequest;

/**
 * 获取换货记录
 */
public class GetExchangeHistoryRequest extends BaseApiRequest<ExchangeHistoryModel> {

    public GetExchangeHistoryRequest() {
        setApiMethod("newretail.swap.order.select");
    }

    public final GetExchangeHistoryRequest setPage(int page) {
        mUrlParams.put("page", page);
        return this;
    }
}
