/*
 * Paged keyword search over orders, ten per page. setKeyword stores the search text as a URL
 * parameter and returns the request for chaining.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.frame.model.PageRequest;
import com.valsaro.minebex.order.model.OrderListModel;

public class GetOrderListSearchResultRequest extends PageRequest<OrderListModel> {
    public GetOrderListSearchResultRequest() {
        super();
        setPageSize(10);
        setApiMethod("minebex.xretail.trade.order.list.search");
    }

    public final GetOrderListSearchResultRequest setKeyword(String keyword) {
        // Stored unchecked; a second call overwrites the first keyword.
        mUrlParams.put("keyword", keyword);
        return this;
    }
}
