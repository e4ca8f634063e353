/*
 * Gson fills this from the reason answer: a success flag, a message, and under data the choices
 * for one order item.
 */
package com.valsaro.minebex.aftersale.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Answer of the refund reason request.
 */
public class RefundReasonListModel extends MineBexBaseModel {

    @SerializedName("success")
    public boolean isSuccess;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public RefundReasonData refundReasonData;
}
