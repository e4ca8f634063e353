/*
 * A GET request to the query API method that returns ExpPayModel, keyed by an oiid URL parameter.
 */
package com.valsaro.minebex.expensepay.request;

import com.valsaro.minebex.expensepay.model.ExpPayModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetExpensePayDataRequest extends BaseApiRequest<ExpPayModel> {
    public GetExpensePayDataRequest() {
        setApiMethod("xretail.expensivecompensate.query");
        setRequestType(NetRequest.RequestType.GET);
    }

    /**
     * Stores oiid in the URL parameters and returns this for chaining.
     */
    public final GetExpensePayDataRequest setOiid(String oiid) {
        mUrlParams.put("oiid", oiid);
        return this;
    }
}
