package com.torvilia.xretail.exchange.submit.request;

import com.torvilia.xretail.exchange.submit.model.ExchangeSubmitResult;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * POST of the exchange form; the caller puts the form values into the entity parameters.
 */
public class SubmitExchangeRequest extends BaseApiRequest<ExchangeSubmitResult> {
    public SubmitExchangeRequest() {
        setApiMethod("newretail.purchase.exchange.apply");
        setRequestType(NetRequest.RequestType.POST);
    }
}
