/*
 * Requests the reasons a trade may be cancelled for. The trade id goes into the "tid" URL
 * parameter; setOrderSn is the same call under another name, and both return the request so calls
 * can be chained. jsonParse copies the parsed reasons, title and tip into reasonList, tips and
 * cancelTip, so readers of either set of names see the same values.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.TurnBackReasons;

/**
 * 获取取消订单的原因列表
 */
public class GetTurnBackReasonRequest extends BaseApiRequest<TurnBackReasons> {

    public GetTurnBackReasonRequest() {
        setApiMethod("minebex.trade.cancel.reason.get");
    }

    public GetTurnBackReasonRequest setTradeId(String tradeId) {
        mUrlParams.put("tid", tradeId);
        return this;
    }

    public GetTurnBackReasonRequest setOrderSn(String orderSn) {
        return setTradeId(orderSn);
    }

    /**
     * Parses the answer and fills the names the order list reads.
     */
    @Override
    protected Object jsonParse(String json) {
        Object parsed = super.jsonParse(json);
        // A parse result of any other type, including null, is returned untouched.
        if (parsed instanceof TurnBackReasons) {
            TurnBackReasons reasons = (TurnBackReasons) parsed;
            reasons.reasonList = reasons.reasons;
            reasons.tips = reasons.title;
            reasons.cancelTip = reasons.tip;
        }
        return parsed;
    }
}
