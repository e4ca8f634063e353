package com.valsaro.minebex.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A notice about a delayed parcel: the message, the text of the link that confirms waiting, and
 * the carrier and waybill it is about.
 */
public class LogisticsNotice extends MineBexBaseModel {

    @Expose
    @SerializedName("message")
    public String mMassage;

    @Expose
    @SerializedName("buttonText")
    public String mButtonText;

    @Expose
    @SerializedName("company")
    public String mCompany;

    @Expose
    @SerializedName("outSid")
    public String mOutSid;
}
