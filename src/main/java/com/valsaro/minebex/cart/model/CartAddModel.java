/*
 * Gson model for the add-to-cart reply, holding a success flag and a message string.
 */
package com.valsaro.minebex.cart.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 加车接口返回
 */
public class CartAddModel extends MineBexBaseModel {

    @SerializedName("message")
    public String message;

    @SerializedName("success")
    public boolean success;
}
