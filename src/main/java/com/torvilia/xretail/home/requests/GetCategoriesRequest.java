/*
 * GET request to the xretail.home.category.show API method with no URL parameters of its own; the
 * response is parsed as a CommonDataModel wrapping Categories.
 */
package com.torvilia.xretail.home.requests;

import com.torvilia.xretail.home.model.Categories;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetCategoriesRequest extends BaseApiRequest<CommonDataModel<Categories>> {

    public GetCategoriesRequest() {
        setApiMethod("xretail.home.category.show");
        setRequestType(NetRequest.RequestType.GET);
    }
}
