package com.torvilia.xretail.brand.material.request;

import com.torvilia.xretail.brand.material.model.MaterialPublishSelectGoodsList;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * The goods a material can be published for, of an event (eventId) or one product (iid).
 */
public class GetMaterialSelectItemRequest extends BaseApiRequest<CommonDataModel<MaterialPublishSelectGoodsList>> {

    public GetMaterialSelectItemRequest() {
        setApiMethod("xretail.material.publish.item.list");
        setRequestType(NetRequest.RequestType.GET);
    }
}
