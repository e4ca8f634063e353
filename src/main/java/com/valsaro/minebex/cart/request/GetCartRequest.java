/*
 * Configures the minebex.cart.get request, whose reply is parsed as CartModel; it always asks for
 * page 1, with the configured page size and version 2 as URL parameters.
 */
package com.valsaro.minebex.cart.request;

import com.valsaro.minebex.cart.model.CartModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.utils.TradeConfig;

public class GetCartRequest extends BaseApiRequest<CartModel> {

    public int page;

    public GetCartRequest() {
        setApiMethod("minebex.cart.get");
        mUrlParams.put("page", 1);
        int count = TradeConfig.getPageSize();
        mUrlParams.put("page_size", count);
        mUrlParams.put("version", 2);
    }
}
