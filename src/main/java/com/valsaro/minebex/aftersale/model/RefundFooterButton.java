package com.valsaro.minebex.aftersale.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A button of the refund detail footer: the operation it starts (type, such as
 * "cancelAfterSale" or "inputDeliveryNo"), the action that picks its style, its text, a url (for
 * the logistics pages) and whether it stands on the left.
 */
public class RefundFooterButton extends MineBexBaseModel {

    @SerializedName("type")
    public String type;

    @SerializedName("action")
    public String action;

    @SerializedName("text")
    public String text;

    @SerializedName("url")
    public String url;

    @SerializedName("is_left")
    public boolean isLeft;
}
