/*
 * Top-level reply for the expense payment page: success flag, message and the ExpPayData payload.
 */
package com.valsaro.minebex.expensepay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ExpPayModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ExpPayData mExpPayData;
}
