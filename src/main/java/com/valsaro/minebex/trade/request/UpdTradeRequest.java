/*
 * POST request that updates an existing trade: each setter puts one form field into mEntityParams
 * and returns the request, so fields are set in a chain before sending. The server's answer is
 * parsed into TradeCreateResult.
 */
package com.valsaro.minebex.trade.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.pay.model.TradeCreateResult;

/**
 * 更新已创建订单的支付信息
 */
public class UpdTradeRequest extends BaseApiRequest<TradeCreateResult> {

    public UpdTradeRequest() {
        setApiMethod("minebex.trade.update");
        setRequestType(NetRequest.RequestType.POST);
    }

    public final UpdTradeRequest setTradeId(String tradeId) {
        mEntityParams.put("tid", tradeId);
        return this;
    }

    public final UpdTradeRequest setTimestamp(int ts) {
        mEntityParams.put("ts", ts);
        return this;
    }

    public final UpdTradeRequest setSign(String sign) {
        mEntityParams.put("sign", sign);
        return this;
    }

    public final UpdTradeRequest setBalance(int balance) {
        mEntityParams.put("balance", balance);
        return this;
    }

    public final UpdTradeRequest setUserLevel(int termNum) {
        mEntityParams.put("term_num", termNum);
        return this;
    }

    public final UpdTradeRequest setPayment(int payment) {
        mEntityParams.put("payment", payment);
        return this;
    }

    public final UpdTradeRequest setPayMethod(String payMethod) {
        // A null pay method is left out of the form rather than put; every other setter puts its
        // value as given.
        if (payMethod != null) {
            mEntityParams.put("pay_method", payMethod);
        }
        return this;
    }
}
