/*
 * Gson-mapped selling-point block of a product: a type string and a list of description lines.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ProductDescModel extends MineBexBaseModel {

    /**
     * Type value that marks the lines as selling-point text.
     */
    public static final String SELLING_POINT_DESC = "sellingPointDesc";//卖点type

    @SerializedName("type")
    public String mType;
    @SerializedName("typeDesc")
    public List<String> mTypeDesc;

}
