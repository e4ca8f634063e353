package com.valsaro.minebex.aftersale.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;

/**
 * 填写退货物流: the carrier and waybill number of the parcel the buyer sent back.
 */
public class RefundShipmentSubmitRequest extends BaseApiRequest<CommonData> {

    public RefundShipmentSubmitRequest(int refundId, String company, String outSid) {
        setApiMethod("minebex.refund.shipment.submit");
        setRequestType(RequestType.POST);
        mEntityParams.put("rid", refundId);
        mEntityParams.put("company", company);
        mEntityParams.put("out_sid", outSid);
    }
}
