/*
 * Builds a POST to the push-token update API carrying the push source, token and enable flag as
 * entity parameters.
 */
package com.valsaro.minebex.push;

import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class PushTokenRequest extends BaseApiRequest<CommonData> {

    public PushTokenRequest(String push_src, String token, boolean enable) {
        setApiMethod(AppConfig.pushTokenUpdateApi);
        setRequestType(NetRequest.RequestType.POST);
        mEntityParams.put("push_src", push_src);
        mEntityParams.put("token", token);
        // The flag is sent as the string 1 or 0.
        mEntityParams.put("enable", enable ? "1" : "0");
    }
}
