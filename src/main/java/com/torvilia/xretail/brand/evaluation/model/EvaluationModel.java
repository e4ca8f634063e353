/*
 * Top-level Gson envelope for the evaluation response: success flag, message, and the
 * EvaluationData found under the "data" key.
 */
package com.torvilia.xretail.brand.evaluation.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class EvaluationModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public EvaluationData mEvaluationData;
}
