/*
 * Gson-mapped take-home price that carries a display prefix, a display suffix and an integer
 * amount, and has no behaviour of its own.
 */
package com.torvilia.xretail.biz.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class TakePrice extends MineBexBaseModel {

    /**
     * 到手价的前缀
     */
    @SerializedName("cmsPrefix")
    public String prefix;

    /**
     * 到手价的后缀
     */
    @SerializedName("cmsSuffix")
    public String suffix;

    /**
     * 到手价的金额
     */
    @SerializedName("price")
    public int price;

}
