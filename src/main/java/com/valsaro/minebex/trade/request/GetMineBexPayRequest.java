/*
 * Builds a POST to minebex.module.trade.pay whose response is typed as PayData. setPayParam
 * serializes the param to JSON, encrypts it with SecurityUtils and writes it as pay_param.
 */
package com.valsaro.minebex.trade.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.trade.model.MineBexPayParam;
import com.valsaro.minebex.trade.model.PayData;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.SecurityUtils;

public class GetMineBexPayRequest extends BaseApiRequest<PayData> {

    public GetMineBexPayRequest() {
        setApiMethod("minebex.module.trade.pay");
        setRequestType(NetRequest.RequestType.POST);
    }

    public final GetMineBexPayRequest setPayParam(MineBexPayParam param) {
        // If serialization or encryption throws, the trace is printed, pay_param is left unset and
        // the request is still returned for chaining.
        try {
            mEntityParams.put("pay_param", SecurityUtils.encrypt(JsonUtils.toJson(param)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

}
