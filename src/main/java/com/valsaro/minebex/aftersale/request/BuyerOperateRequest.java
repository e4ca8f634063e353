package com.valsaro.minebex.aftersale.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;

/**
 * 买家申请平台介入; the page adds rid, desc and imgs.
 */
public class BuyerOperateRequest extends BaseApiRequest<CommonData> {

    public BuyerOperateRequest() {
        setApiMethod("minebex.refund.buyer.apply.platform");
        setRequestType(RequestType.POST);
    }
}
