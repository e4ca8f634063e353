/*
 * Asks for the tracking of a returned parcel; the setters put the carrier, order id, order item id
 * and waybill number into the URL parameters.
 */
package com.valsaro.minebex.aftersale.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.ShipmentDetail;

/**
 * 退货物流详情
 */
public class GetRefundShipmentRequest extends BaseApiRequest<ShipmentDetail> {

    /**
     * Sets no request type, so the base class default applies.
     */
    public GetRefundShipmentRequest() {
        setApiMethod("minebex.refund.shipment.get");
    }

    public void setCompany(String company) {
        mUrlParams.put("company", company);
    }

    public void setOid(String oid) {
        mUrlParams.put("oid", oid);
    }

    public void setOiid(String oiid) {
        mUrlParams.put("oiid", oiid);
    }

    public void setOutSid(String outSid) {
        mUrlParams.put("outSid", outSid);
    }
}
