/*
 * Builds the POST call for the member address delete method, answered with CommonData; no
 * parameters are set here, only the method name, request type and the gateway host.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class BatchDelAddressRequest extends BaseApiRequest<CommonData> {

    public BatchDelAddressRequest() {
        setApiMethod("minebex.module.member.address.del");
        setRequestType(NetRequest.RequestType.POST);
    }

    @Override
    public String getHost() {
        return "https://api.shop.example/gateway/route";
    }


}
