package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * One helper of an assistance (救助款) order: avatar and the amount given.
 */
public class OrderAssistanceItem extends MineBexBaseModel {

    @SerializedName("avatar")
    public String mAvatar;

    @SerializedName("assistance_price")
    public String mAssistancePrice;
}
