/*
 * Builds the POST call that changes the address of a trade order, answered with CommonData; no
 * parameters are set here, only method name and host.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class OrderAddressUpdate extends BaseApiRequest<CommonData> {

    public OrderAddressUpdate() {
        setRequestType(NetRequest.RequestType.POST);
        setApiMethod("minebex.module.trade.order.address.update");
    }

    @Override
    public String getHost() {
        return "https://api.shop.example/gateway/route";
    }
}
