/*
 * GET request to the xretail.home.guide.show API method with a fixed page size of 20, whose
 * response is parsed as a CommonDataModel of DrawerBrand.
 */
package com.torvilia.xretail.home.requests;

import com.torvilia.xretail.home.model.DrawerBrand;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetDrawerBandListRequest extends BaseApiRequest<CommonDataModel<DrawerBrand>> {

    public GetDrawerBandListRequest() {
        setApiMethod("xretail.home.guide.show");
        setRequestType(NetRequest.RequestType.GET);
        mUrlParams.put("pageSize", 20);
    }
}
