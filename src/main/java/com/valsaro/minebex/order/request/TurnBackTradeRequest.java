/*
 * Cancels a trade by POST. The trade id and the chosen reason id travel in the request body as
 * "tid" and "reason_id", not in the URL; setOrderSn is an alias of setTradeId.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;

/**
 * 取消订单
 */
public class TurnBackTradeRequest extends BaseApiRequest<CommonData> {

    public TurnBackTradeRequest() {
        setApiMethod("minebex.trade.cancel");
        setRequestType(RequestType.POST);
    }

    public void setTradeId(String tradeId) {
        mEntityParams.put("tid", tradeId);
    }

    public void setOrderSn(String orderSn) {
        setTradeId(orderSn);
    }

    public void setReasonId(int reasonId) {
        mEntityParams.put("reason_id", reasonId);
    }
}
