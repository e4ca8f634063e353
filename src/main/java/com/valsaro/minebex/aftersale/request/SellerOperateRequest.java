package com.valsaro.minebex.aftersale.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;

/**
 * 卖家处理售后: 1 agree to refund, 2 agree to take the goods back, 3 refuse the refund, 4 refuse
 * the return, 5 ask the platform; desc and imgs may go with it.
 */
public class SellerOperateRequest extends BaseApiRequest<CommonData> {

    public SellerOperateRequest() {
        setApiMethod("minebex.refund.seller.operate");
        setRequestType(RequestType.POST);
    }

    public void setRefundId(int refundId) {
        mEntityParams.put("rid", refundId);
    }

    public void setOperateType(int operateType) {
        mEntityParams.put("operate_type", operateType);
    }
}
