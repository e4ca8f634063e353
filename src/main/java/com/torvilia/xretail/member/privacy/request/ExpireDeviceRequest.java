/*
 * Declares the POST call to the member device expire API method, whose reply is parsed as
 * CommonData.
 */
package com.torvilia.xretail.member.privacy.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class ExpireDeviceRequest extends BaseApiRequest<CommonData> {

    public ExpireDeviceRequest() {
        setApiMethod("minebex.xretail.member.device.expire");
        setRequestType(NetRequest.RequestType.POST);
    }
}
