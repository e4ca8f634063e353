package com.torvilia.xretail.brand.material.request;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * Publishes a material: the goods (pid, iid), the comment and the uploaded pictures or video go in
 * as body parameters; only isSuccess and message are read from the answer.
 */
public class PostMaterialPublishRequest extends BaseApiRequest<CommonDataModel<Object>> {

    public PostMaterialPublishRequest() {
        setApiMethod("xretail.material.publish");
        setRequestType(NetRequest.RequestType.POST);
    }
}
