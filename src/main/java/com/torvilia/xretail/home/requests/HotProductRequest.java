/*
 * GET request to the xretail.integral.point.show.v2 API method with no extra parameters; the
 * response is parsed as a CommonDataModel wrapping HotProductModel.
 */
package com.torvilia.xretail.home.requests;

import com.torvilia.xretail.home.model.HotProductModel;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class HotProductRequest extends BaseApiRequest<CommonDataModel<HotProductModel>> {

    public HotProductRequest() {
        setApiMethod("xretail.integral.point.show.v2");
        setRequestType(NetRequest.RequestType.GET);
    }
}
