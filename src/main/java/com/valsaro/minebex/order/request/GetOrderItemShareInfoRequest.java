/*
 * GET request for an order item's share data, parsed as BBShareModel. setBeijiCode adds its one
 * URL parameter and returns the request for chaining.
 */
package com.valsaro.minebex.order.request;

import com.torvilia.xretail.sdk.share.BBShareModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetOrderItemShareInfoRequest extends BaseApiRequest<BBShareModel> {

    public GetOrderItemShareInfoRequest() {
        setApiMethod("minebex.module.beiji.group.share");
        setRequestType(NetRequest.RequestType.GET);
    }

    public final GetOrderItemShareInfoRequest setBeijiCode(String beiJiCode) {
        // Stored as given, and a later call replaces it.
        mUrlParams.put("beiji_code", beiJiCode);
        return this;
    }
}
