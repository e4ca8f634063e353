package com.valsaro.minebex.cart.request;

import com.torvilia.xretail.sdk.model.AddCartResult;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class AddCartRequest extends BaseApiRequest<AddCartResult> {

    /**
     * Posts to minebex.cart.add; the reply is parsed as AddCartResult.
     */
    public AddCartRequest() {
        setApiMethod("minebex.cart.add");
        setRequestType(NetRequest.RequestType.POST);
    }

}
