/*
 * Builds a GET request for the item buttons API, parsed into a common data wrapper around the
 * bottom button model; the constructor fixes method and type, and setIid supplies the item id.
 */
package com.torvilia.xretail.brand.detail.request;

import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class BrandDetailProductBtnRefreshRequest extends BaseApiRequest<CommonDataModel<BrandDetailBean.BottomButtonModel>> {


    public BrandDetailProductBtnRefreshRequest() {
        setApiMethod("xretail.item.detail.buttons.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    /**
     * Stores the id under "iid" and returns this, so it chains onto the constructor call.
     */
    public final BrandDetailProductBtnRefreshRequest setIid(String iid) {
        mUrlParams.put("iid", iid);
        return this;
    }

    @Override
    public String getRouter() {
        return "xr/product/detail";
    }
}
