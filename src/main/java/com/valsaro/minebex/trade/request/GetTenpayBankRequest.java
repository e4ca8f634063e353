/*
 * GET request of the tenpay bank list method, parsed into TenpayBankList; the constructor sets no
 * parameters of its own.
 */
package com.valsaro.minebex.trade.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.trade.model.TenpayBankList;

/**
 * 财付通支持的借记卡、信用卡银行列表
 */
public class GetTenpayBankRequest extends BaseApiRequest<TenpayBankList> {

    public GetTenpayBankRequest() {
        setApiMethod("minebex.trade.tenpay.bank.list.get");
        setRequestType(NetRequest.RequestType.GET);
    }
}
