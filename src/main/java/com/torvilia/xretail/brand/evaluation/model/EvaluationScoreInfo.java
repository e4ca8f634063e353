/*
 * Brand part of the evaluation payload: brand logo and name, a center logo, the list of rating
 * options, and c2Id and eventId strings.
 */
package com.torvilia.xretail.brand.evaluation.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class EvaluationScoreInfo extends MineBexBaseModel {
    @SerializedName("brandLogo")
    public String brandLogo;

    @SerializedName("brandName")
    public String brandName;

    @SerializedName("centerLogo")
    public String centerLogo;

    @SerializedName("evaluations")
    public List<Evaluation> evaluations;

    @SerializedName("c2Id")
    public String c2Id;

    @SerializedName("eventId")
    public String eventId;
}
