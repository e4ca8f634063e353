/*
 * Gson-mapped brand icon and name, read by ExchangeBrandModule.bindBrandInfo.
 */
package com.torvilia.xretail.exchange.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class BrandInfo extends MineBexBaseModel {
    // 品牌logo
    @SerializedName("brandIcon")
    public String brandIcon;

    // 品牌名
    @SerializedName("brandName")
    public String brandName;
}
