/*
 * Response envelope for GetExchangeListRequest: a success flag, a message, and the order details
 * read from the "data" key.
 */
package com.torvilia.xretail.exchange.inventory.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ExchangeListModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ExchangeListData mExchangeListData;
}
