package com.valsaro.minebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The real-name check dialog of an oversea order, sent with a create answer that asks for it.
 */
public class TradeCreateExtModel extends MineBexBaseModel {
    @SerializedName("title")
    public String title;
    @SerializedName("name_title")
    public String name_title;
    @SerializedName("name")
    public String name;
    @SerializedName("card_title")
    public String card_title;
    @SerializedName("card_number")
    public String card_number;
    @SerializedName("warning_message")
    public String warning_message;
    @SerializedName("modify_title")
    public String modify_title;
    @SerializedName("modify_target")
    public String modify_target;
    @SerializedName("confirm_title")
    public String confirm_title;
}
