/*
 * Maps one row of the exchange entry list from JSON keys of the same names through Gson's
 * SerializedName. Every value except enable is a string that is shown as given. enable selects the
 * button style in ExchangeEnterVH, and target is the route opened when the button is clicked.
 */
package com.torvilia.xretail.exchange.enter.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ExchangeEnterData extends MineBexBaseModel {
    @SerializedName("brandIcon")
    public String brandIcon;
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("status")
    public String status;
    @SerializedName("purchaseOrderId")
    public String purchaseOrderId;
    @SerializedName("totalProduct")
    public String totalProduct;
    @SerializedName("totalPrice")
    public String totalPrice;
    @SerializedName("remindPrice")
    public String remindPrice;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("btnText")
    public String btnText;
    @SerializedName("target")
    public String target;
    @SerializedName("enable")
    public boolean enable;
}
