package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * One reason a buyer can give for cancelling an order.
 */
public class TurnBackReason extends MineBexBaseModel {

    @SerializedName("id")
    public int id;

    @SerializedName("desc")
    public String desc;
}
