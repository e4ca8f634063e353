/*
 * GET request of the trade status method, parsed into PayResult; the constructor adds no
 * parameters, so everything the call needs comes from the caller.
 */
package com.valsaro.minebex.trade.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.trade.model.PayResult;

/**
 * 查询订单支付状态：data 为 "DONE" 时已支付。参数 tid（及 presell_step）由调用方放入 mUrlParams。
 */
public class GetTradeStatusRequest extends BaseApiRequest<PayResult> {

    public GetTradeStatusRequest() {
        setApiMethod("minebex.trade.status.get");
        setRequestType(NetRequest.RequestType.GET);
    }
}
