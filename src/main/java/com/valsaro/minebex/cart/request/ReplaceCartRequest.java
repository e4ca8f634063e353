/*
 * Request object for the cart reselect call, with no fields of its own. All of its setup happens
 * in the constructor through setApiMethod and setRequestType on BaseApiRequest.
 */
package com.valsaro.minebex.cart.request;

import com.torvilia.xretail.sdk.model.ReplaceCartResult;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class ReplaceCartRequest extends BaseApiRequest<ReplaceCartResult> {

    /**
     * Posts to minebex.cart.reselect; the reply is parsed as ReplaceCartResult.
     */
    public ReplaceCartRequest() {
        setApiMethod("minebex.cart.reselect");
        setRequestType(NetRequest.RequestType.POST);
    }

}
