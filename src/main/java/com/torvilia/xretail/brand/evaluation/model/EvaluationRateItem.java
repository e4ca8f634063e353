/*
 * One product to review: annotated fields identify it and set comment length limits, while the
 * rest hold what the user rates, types and toggles on the product card.
 */
package com.torvilia.xretail.brand.evaluation.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.ArrayList;
import java.util.List;

public class EvaluationRateItem extends MineBexBaseModel {
    @SerializedName("oid")
    public String oid;

    @SerializedName("oiid")
    public String oiid;

    @SerializedName("img")
    public String img;

    @SerializedName("productId")
    public String productId;

    @SerializedName("maxCommentCount")
    public int maxCommentCount;

    @SerializedName("minCommentCount")
    public int minCommentCount;

    public List<String> imgUrls = new ArrayList<>();
    /**
     * -1 means not rated yet; the product card stores 5 or 1.
     */
    public int productScore = -1;
    /**
     * Starts empty so the card can read its length before any typing.
     */
    public String rateText = "";
    /**
     * Starts on, so a new card shows its sync checkbox checked.
     */
    public boolean sync = true;
}
