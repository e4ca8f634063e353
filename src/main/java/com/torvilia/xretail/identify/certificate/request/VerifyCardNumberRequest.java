/*
 * Request that POSTs to minebex.user.card.verify and parses the reply as CommonData; it sets no
 * parameters itself.
 */
package com.torvilia.xretail.identify.certificate.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class VerifyCardNumberRequest extends BaseApiRequest<CommonData> {

    public VerifyCardNumberRequest() {
        setApiMethod("minebex.user.card.verify");
        setRequestType(NetRequest.RequestType.POST);
    }
}
