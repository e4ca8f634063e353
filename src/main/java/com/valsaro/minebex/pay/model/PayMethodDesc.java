package com.valsaro.minebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The description of one pay method (pay_methods_desc_v2, keyed by the method): the line shown
 * under it.
 */
public class PayMethodDesc extends MineBexBaseModel {

    @SerializedName("desc")
    public String desc;
}
