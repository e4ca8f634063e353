/*
 * Gson-mapped reply carrying a success flag and a message text.
 */
package com.torvilia.xretail.brand.evaluation.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ApplyEvaluationResult extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;
}
