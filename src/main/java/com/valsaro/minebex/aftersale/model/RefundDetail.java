package com.valsaro.minebex.aftersale.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.CommonData;

/**
 * Answer of the refund detail request: the application (biz_data), the page's header cell, its
 * groups of cells (each an array) and its footer cell.
 */
public class RefundDetail extends CommonData {

    @SerializedName("biz_data")
    public RefundDetailBizData mBizData;

    @SerializedName("header")
    public JsonObject header;

    @SerializedName("cells")
    public JsonArray cells;

    @SerializedName("footer")
    public JsonObject footer;
}
