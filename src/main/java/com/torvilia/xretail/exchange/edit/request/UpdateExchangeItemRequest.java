/*
 * Builds a POST request to the product verification API method, parsed into the same
 * ExchangeEditModel as the fetch request.
 */
package com.torvilia.xretail.exchange.edit.request;

import com.torvilia.xretail.exchange.edit.model.ExchangeEditModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class UpdateExchangeItemRequest extends BaseApiRequest<ExchangeEditModel> {
    public UpdateExchangeItemRequest() {
        setApiMethod("newretail.purchase.select.product.verification");
        setRequestType(NetRequest.RequestType.POST);
    }
}
