/*
 * A GET request to the price estimate API method whose response type is ExpPayCalResult; this
 * class sets no parameters itself.
 */
package com.valsaro.minebex.expensepay.request;

import com.valsaro.minebex.expensepay.model.ExpPayCalResult;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetCalculateExpensePayPriceRequest extends BaseApiRequest<ExpPayCalResult> {
    public GetCalculateExpensePayPriceRequest() {
        setApiMethod("xretail.expensivecompensate.price.estimate");
        setRequestType(NetRequest.RequestType.GET);
    }
}
