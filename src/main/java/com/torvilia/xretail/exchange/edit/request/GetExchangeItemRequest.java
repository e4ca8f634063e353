/*
 * Builds the request that fetches the exchange items of one purchase order, parsed into an
 * ExchangeEditModel.
 */
package com.torvilia.xretail.exchange.edit.request;

import com.torvilia.xretail.exchange.edit.model.ExchangeEditModel;
import com.valsaro.minebex.net.BaseApiRequest;

public class GetExchangeItemRequest extends BaseApiRequest<ExchangeEditModel> {

    public GetExchangeItemRequest() {
        setApiMethod("newretail.purchase.order.detail.select");
    }

    /**
     * Each setter stores its value as a URL parameter and returns this, so calls can be chained.
     */
    public final GetExchangeItemRequest setPurchaseOrderId(String purchaseOrderId) {
        mUrlParams.put("purchaseOrderId", purchaseOrderId);
        return this;
    }

    public final GetExchangeItemRequest setPurchaseOrderStatus(String purchaseOrderStatus) {
        mUrlParams.put("purchaseOrderStatus", purchaseOrderStatus);
        return this;
    }
}
