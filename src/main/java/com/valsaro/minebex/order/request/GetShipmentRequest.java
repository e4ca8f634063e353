/*
 * Builds the API request that fetches a ShipmentDetail. The constructor fixes the method name, and
 * the two setters add the shipment_id and oid URL parameters.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.ShipmentDetail;

/**
 * 获取快递详情
 */
public class GetShipmentRequest extends BaseApiRequest<ShipmentDetail> {

    public GetShipmentRequest() {
        setApiMethod("minebex.xretail.shipment.get");
    }

    public void setShipmentId(int shipmentId) {
        mUrlParams.put("shipment_id", shipmentId);
    }

    public void setOid(String oid) {
        mUrlParams.put("oid", oid);
    }
}
