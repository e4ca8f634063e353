/*
 * Gson envelope for the rating page's answer: a success flag and a message, with the per-order
 * RatingList under data.
 */
package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Answer of the rating page's request.
 */
public class RatingDetail extends MineBexBaseModel {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public RatingList data;
}
