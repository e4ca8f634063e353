/*
 * Builds a GET request to the store item operation API for one item, parsed into an untyped common
 * data wrapper; the constructor presets the operation type and setIid adds the item id.
 */
package com.torvilia.xretail.brand.detail.request;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class BrandDetailProductItemDownRequest extends BaseApiRequest<CommonDataModel> {

    public BrandDetailProductItemDownRequest() {
        setApiMethod("xretail.event.store.item.operation");
        setRequestType(NetRequest.RequestType.GET);
        // Every instance sends type 2; the only other parameter is the id from setIid.
        mUrlParams.put("type", 2);
    }

    public final BrandDetailProductItemDownRequest setIid(String iid) {
        mUrlParams.put("iid", iid);
        return this;
    }

    @Override
    public String getRouter() {
        return "xr/product/detail";
    }
}
