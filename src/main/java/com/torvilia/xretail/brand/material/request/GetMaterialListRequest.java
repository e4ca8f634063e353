package com.torvilia.xretail.brand.material.request;

import com.torvilia.xretail.brand.material.model.MaterialModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * One page of material cards. MaterialListPresenter picks the method: an event's materials or a
 * product's materials; the page and filters go in as URL parameters.
 */
public class GetMaterialListRequest extends BaseApiRequest<MaterialModel> {

    public GetMaterialListRequest() {
        setApiMethod("xretail.event.page.material.list");
        setRequestType(NetRequest.RequestType.GET);
    }
}
