package com.valsaro.minebex.order.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.aftersale.model.ShipmentOrderItem;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.ShipmentState;

import java.util.List;

/**
 * The tracking of one parcel: carrier, waybill, carrier phones, tracking entries, the items in
 * it, delay notices, and the page where the waybill number may be corrected.
 */
public class ShipmentDetail extends MineBexBaseModel {

    @Expose
    @SerializedName("headerHidden")
    public boolean mHeaderHidden;

    @Expose
    @SerializedName("logisticsNotice")
    public List<LogisticsNotice> mLogisticsNotice;

    @Expose
    @SerializedName("orderItems")
    public List<ShipmentOrderItem> mOrderItems;

    @Expose
    @SerializedName("outSid")
    public String mOutId;

    @Expose
    @SerializedName("shipmentDetails")
    public List<ShipmentState> mShipmentDetails;

    @Expose
    @SerializedName("company")
    public String mCompany;

    @Expose
    @SerializedName("companyPhones")
    public List<String> mCompanyPhones;

    @Expose
    @SerializedName("modify_ship_code_url")
    public String modify_ship_code_url;

    public boolean hasModifyShipCodeFeature() {
        return !TextUtils.isEmpty(modify_ship_code_url);
    }
}
