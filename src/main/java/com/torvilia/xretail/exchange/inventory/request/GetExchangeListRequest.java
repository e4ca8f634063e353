/*
 * Builds the API call that loads an exchange order's details. The response is parsed into
 * ExchangeListModel.
 */
package com.torvilia.xretail.exchange.inventory.request;

import com.torvilia.xretail.exchange.inventory.model.ExchangeListModel;
import com.valsaro.minebex.net.BaseApiRequest;

/*
 * 查询换货详情列表
 */
public class GetExchangeListRequest extends BaseApiRequest<ExchangeListModel> {
    public GetExchangeListRequest() {
        setApiMethod("newretail.swap.order.detail.select");
    }

    /**
     * Adds the order id as a URL parameter and returns this, so calls can be chained.
     */
    public final GetExchangeListRequest setSwapOrderId(String swapOrderId) {
        mUrlParams.put("swapOrderId", swapOrderId);
        return this;
    }
}
