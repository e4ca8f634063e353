/*
 * Builds the API request for the exchange entry list, typed so that its response is parsed into
 * ExchangeEnterModel. setPage adds the page number as a URL parameter and returns the same request
 * so that calls can be chained.
 */
package com.torvilia.xretail.exchange.enter.reuqest;

import com.torvilia.xretail.exchange.enter.model.ExchangeEnterModel;
import com.valsaro.minebex.net.BaseApiRequest;

public class GetExchangeRequest extends BaseApiRequest<ExchangeEnterModel> {
    public GetExchangeRequest() {
        setApiMethod("newretail.purchase.order.select");
    }

    public final GetExchangeRequest setPage(int page) {
       mUrlParams.put("page", page);
       return this;
    }
}
