/*
 * Request for an order's delivery address. The order id is fixed in the constructor as the "oid"
 * URL parameter, so each instance serves one order.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.OrderAddressResult;

/**
 * 获取订单的收货地址
 */
public class OrderAddressGetRequest extends BaseApiRequest<OrderAddressResult> {

    public OrderAddressGetRequest(String orderId) {
        setApiMethod("minebex.module.trade.order.address.get");
        mUrlParams.put("oid", orderId);
    }
}
