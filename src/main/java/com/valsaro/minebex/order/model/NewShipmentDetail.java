/*
 * Gson-mapped shipment detail payload that NewGetShipmentRequest returns inside a CommonDataModel.
 * Each top-level field is tagged with @Expose and its JSON key. It carries notices, logistics
 * entries, the shipped order items, tracking events, carrier contacts and the nested share and
 * payout data.
 */
package com.valsaro.minebex.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.ShipmentState;

import java.util.List;

public class NewShipmentDetail extends MineBexBaseModel {
    /**
     * Payout prompt: enable switches it on, content is the message and btnContent the button
     * label.
     */
    public static class PayoutInfo extends MineBexBaseModel {
        public boolean enable;
        public String content;
        public String btnContent;
    }

    /**
     * Left at false when the JSON omits headerHidden, because the field has no initializer.
     */
    @Expose
    @SerializedName("headerHidden")
    public boolean mHeaderHidden;
    @Expose
    @SerializedName("logisticsNotice")
    public List<LogisticsNotice> mLogisticsNotice;
    /**
     * The same Logistic records whose fields feed NewGetShipmentRequest's setters; null when the
     * key is absent.
     */
    @Expose
    @SerializedName("logisticsList")
    public List<Logistic> mLogisticList;
    @Expose
    @SerializedName("orderItems")
    public List<NewShipmentOrderItem> mOrderItems;
    /**
     * Read from the outSid key, the same tracking id held in Logistic.outSid.
     */
    @Expose
    @SerializedName("outSid")
    public String mOutId;
    @Expose
    @SerializedName("shipmentDetails")
    public List<ShipmentState> mShipmentDetails;
    @Expose
    @SerializedName("company")
    public String mCompany;
    /**
     * Possibly several phone numbers for the carrier, kept as separate strings.
     */
    @Expose
    @SerializedName("companyPhones")
    public List<String> mCompanyPhones;
    @Expose
    @SerializedName("shareModel")
    public ShareModel mShareModel;
    @Expose
    @SerializedName("payoutInfo")
    public PayoutInfo payoutInfo;

    public static class ShareModel extends MineBexBaseModel {
        public String title;
        public String desc;
        public String image;
        public String url;

    }
}
