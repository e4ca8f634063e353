/*
 * GET request to the xretail.home.notices.show API method with no extra parameters, whose response
 * is parsed as a CommonDataModel of HomeToast.
 */
package com.torvilia.xretail.home.requests;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.model.HomeToast;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetNoticesRequest extends BaseApiRequest<CommonDataModel<HomeToast>> {

    public GetNoticesRequest() {
        setApiMethod("xretail.home.notices.show");
        setRequestType(NetRequest.RequestType.GET);
    }
}
