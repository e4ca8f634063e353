/*
 * Payload of the evaluation response: brand score info, the rate items that product cards render,
 * and a package tip text.
 */
package com.torvilia.xretail.brand.evaluation.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class EvaluationData extends MineBexBaseModel {
    /**
     * The m-prefixed field names differ from the JSON keys; the annotations bind them.
     */
    @SerializedName("brandScoreInfo")
    public EvaluationScoreInfo mEvaluationScoreInfo;

    @SerializedName("rateItems")
    public List<EvaluationRateItem> mEvaluationRateItems;

    @SerializedName("packageTips")
    public String mPackageTips;
}
