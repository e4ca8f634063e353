/*
 * Gson model pairing the raw alert_info JSON with the alert_orders list of HomeAlertModel entries.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class HomeAlertResult extends MineBexBaseModel {
    @SerializedName("alert_info")
    public JsonObject mAlertInfo;

    @SerializedName("alert_orders")
    public List<HomeAlertModel> mAlertOrders;
}
