/*
 * A POST request to the xretail.expensivecompensate.save API method whose response type is
 * ExpPayApplyResult; this class sets no parameters itself.
 */
package com.valsaro.minebex.expensepay.request;

import com.valsaro.minebex.expensepay.model.ExpPayApplyResult;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class ApplyExpensePayRequest extends BaseApiRequest<ExpPayApplyResult> {
    public ApplyExpensePayRequest() {
        setApiMethod("xretail.expensivecompensate.save");
        setRequestType(NetRequest.RequestType.POST);
    }
}
