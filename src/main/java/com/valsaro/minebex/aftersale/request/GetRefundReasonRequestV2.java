package com.valsaro.minebex.aftersale.request;

import com.valsaro.minebex.aftersale.model.RefundReasonListModel;
import com.valsaro.minebex.net.BaseApiRequest;

/**
 * 获取售后服务类型与原因; the page adds id (the order item) and oid.
 */
public class GetRefundReasonRequestV2 extends BaseApiRequest<RefundReasonListModel> {

    public GetRefundReasonRequestV2() {
        setApiMethod("minebex.refund.reason.get.v2");
        setRequestType(RequestType.POST);
    }
}
