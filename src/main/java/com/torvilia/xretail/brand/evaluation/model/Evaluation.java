/*
 * Gson model for one rating option: display text, label, normal and selected icon URLs, a numeric
 * value and a list of detail choices.
 */
package com.torvilia.xretail.brand.evaluation.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class Evaluation extends MineBexBaseModel {
    @SerializedName("text")
    public String text;

    @SerializedName("label")
    public String label;

    @SerializedName("iconNormal")
    public String iconNormal;

    @SerializedName("iconSelected")
    public String iconSelected;

    @SerializedName("value")
    public int value;

    @SerializedName("details")
    public List<Details> details;

    public boolean selected = false;

    public static class Details extends MineBexBaseModel {
        @SerializedName("id")
        public int id;

        @SerializedName("panel")
        public String panel;

        public boolean selected = false;
    }
}
