/*
 * Request for the share data of one order item. setItemId puts the item id in the "iid" URL
 * parameter of the minebex.trade.order.item.share.get call.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.OrderItemShareData;

/**
 * 获取订单商品的分享数据
 */
public class GetOrderItemShareDataRequest extends BaseApiRequest<OrderItemShareData> {

    public GetOrderItemShareDataRequest() {
        setApiMethod("minebex.trade.order.item.share.get");
    }

    public void setItemId(String itemId) {
        mUrlParams.put("iid", itemId);
    }
}
