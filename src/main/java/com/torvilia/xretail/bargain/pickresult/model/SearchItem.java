/*
 * Gson model of a single search item. It holds image, title, discount text and target strings,
 * plus integer original price, price, item status and stock status, which are stored as plain ints
 * with no conversion here.
 */
package com.torvilia.xretail.bargain.pickresult.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SearchItem extends MineBexBaseModel {

    @SerializedName("img")
    public String img;
    @SerializedName("title")
    public String title;
    @SerializedName("originPrice")
    public int originPrice;
    @SerializedName("price")
    public int price;
    @SerializedName("discountDesc")
    public String discountDesc;
    @SerializedName("target")
    public String target;
    @SerializedName("itemStatus")
    public int itemStatus;
    @SerializedName("stockStatus")
    public int stockStatus;
}
