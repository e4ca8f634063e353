/*
 * Request that POSTs to minebex.user.card.update.images and parses the reply as CommonData; it
 * sets no parameters itself.
 */
package com.torvilia.xretail.identify.certificate.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class UpdateImagesRequest extends BaseApiRequest<CommonData> {

    public UpdateImagesRequest() {
        setApiMethod("minebex.user.card.update.images");
        setRequestType(NetRequest.RequestType.POST);
    }

}
