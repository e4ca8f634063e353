/*
 * Declares a GET request to the brand tab-list API that adds no parameters of its own and parses
 * into BrandTabModel.
 */
package com.torvilia.xretail.brand.home.request;

import com.torvilia.xretail.brand.home.request.model.BrandTabModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class BrandDetailTabRequest extends BaseApiRequest<BrandTabModel> {
    public BrandDetailTabRequest() {
        setApiMethod("xretail.event.page.tab.list");
        setRequestType(NetRequest.RequestType.GET);
    }
}
