/*
 * Merged request for one order's detail. The constructor fixes version 2 and the API method, and
 * setOid adds the order id to the URL parameters.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.hbhotplugui.model.CommonModel;
import com.valsaro.minebex.net.mergerequest.MergeBaseApiRequest;

public class GetOrderDetailNewRequest extends MergeBaseApiRequest<CommonModel> {
    public GetOrderDetailNewRequest() {
        super();
        // Sent with every instance, before any setter runs.
        mUrlParams.put("version", 2);
        setApiMethod("minebex.trade.order.get");
    }

    public final void setOid(final String oid) {
        mUrlParams.put("oid", oid);
    }
}
