/*
 * Builds the GET request that loads full item detail, parsed into a common data wrapper holding a
 * BrandDetailBean; setIid sets the only parameter and returns this for chaining.
 */
package com.torvilia.xretail.brand.detail.request;

import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class BrandDetailProductRequest extends BaseApiRequest<CommonDataModel<BrandDetailBean>> {


    public BrandDetailProductRequest() {
        setApiMethod("xretail.item.detail.getV2");
        setRequestType(NetRequest.RequestType.GET);
    }

    public final BrandDetailProductRequest setIid(String iid) {
        mUrlParams.put("iid", iid);
        return this;
    }

    @Override
    public String getRouter() {
        // Same router string as the other two requests in this package.
        return "xr/product/detail";
    }
}
