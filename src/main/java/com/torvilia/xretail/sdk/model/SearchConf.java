/*
 * Search configuration: a list of words, each with keyword, tip, target and text color.
 */
package com.torvilia.xretail.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class SearchConf extends MineBexBaseModel {

    @SerializedName("words")
    public List<SearchWord> searchWords;

    public static class SearchWord extends MineBexBaseModel {
        @SerializedName("keyword")
        public String keyword = "";

        @SerializedName("tip")
        public String tip = "";

        @SerializedName("target")
        public String target;

        @SerializedName("textColor")
        public String textColor;
    }
}
