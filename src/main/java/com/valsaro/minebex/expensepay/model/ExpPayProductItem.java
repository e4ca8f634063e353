/*
 * Product line shown on the expense payment page: image, title, quantity text, price string with
 * its prefix, and sku.
 */
package com.valsaro.minebex.expensepay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ExpPayProductItem extends MineBexBaseModel {

    @SerializedName("img")
    public String img;

    @SerializedName("title")
    public String title;

    @SerializedName("numDesc")
    public String numDesc;

    @SerializedName("priceStr")
    public String priceStr;

    @SerializedName("sku")
    public String sku;
    @SerializedName("pricePrefix")
    public String pricePrefix;
}
