/*
 * Fetches a shipment's detail, parsed as CommonDataModel wrapping NewShipmentDetail. Each setter
 * adds one URL parameter that matches a Logistic field. The setters return void, so calls cannot
 * be chained. No request type is set here, so the base class default applies.
 */
package com.valsaro.minebex.order.request;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.NewShipmentDetail;

public class NewGetShipmentRequest extends BaseApiRequest<CommonDataModel<NewShipmentDetail>> {
    public NewGetShipmentRequest() {
        super();
        setApiMethod("xretail.shipment.get");
    }

    public final void setShipmentId(int shipmentId) {
        // Takes the int id from Logistic.shipmentId; it is boxed when put into the map.
        mUrlParams.put("shipmentId", shipmentId);
    }

    public final void setOid(String oid) {
        mUrlParams.put("oid", oid);
    }

    public final void setCompany(String company) {
        mUrlParams.put("company", company);
    }

    public final void setOutSid(String outSid) {
        mUrlParams.put("outSid", outSid);
    }
}
