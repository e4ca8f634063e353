/*
 * Gson model of the poster response: a list of templates, each a name plus raw JSON data that the
 * share activity hands to the renderer as an object.
 */
package com.torvilia.xretail.member.poster;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 获取mine-templates数据对应的值
 */
public class MinePosterData extends MineBexBaseModel {
    @SerializedName("templates")
    public List<PosterTemplate> mPosterTemplates;

    public static class PosterTemplate extends MineBexBaseModel {
        @SerializedName("templateData")
        public JsonElement templateData;
        @SerializedName("templateName")
        public String templateName;
    }
}
