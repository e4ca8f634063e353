/*
 * Builds a POST to minebex.trade.process whose body is filled by chained setters, each returning
 * the same request so they can be called in any order before it runs; the answer is parsed as a
 * PayListModel of ProcessResult.
 */
package com.valsaro.minebex.pay.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.pay.model.PayListModel;
import com.valsaro.minebex.trade.model.ProcessResult;

/**
 * 处理已创建的订单：重新获取待支付订单的支付页信息
 */
public class ProcTradeNewRequest extends BaseApiRequest<PayListModel<ProcessResult>> {

    public ProcTradeNewRequest() {
        setApiMethod("minebex.trade.process");
        setRequestType(NetRequest.RequestType.POST);
    }

    public final ProcTradeNewRequest setTradeId(String tradeId) {
        mEntityParams.put("tid", tradeId);
        return this;
    }

    /**
     * The value is sent under term_num.
     */
    public final ProcTradeNewRequest setUserLevel(int termNum) {
        mEntityParams.put("term_num", termNum);
        return this;
    }

    public final ProcTradeNewRequest setUsePointFee(int pointFee) {
        mEntityParams.put("use_point_fee", pointFee);
        return this;
    }

    /** Whether the trade has just been created on this page. */
    public final ProcTradeNewRequest setConfirmed(boolean confirmed) {
        // The flag goes out as a number, so true puts is_create=1 and false puts is_create=0.
        mEntityParams.put("is_create", confirmed ? 1 : 0);
        return this;
    }

    public final ProcTradeNewRequest setPayMethod(String payMethod) {
        // A null method leaves pay_method out of the body, and a value put by an earlier call
        // stays as it was.
        if (payMethod != null) {
            mEntityParams.put("pay_method", payMethod);
        }
        return this;
    }
}
