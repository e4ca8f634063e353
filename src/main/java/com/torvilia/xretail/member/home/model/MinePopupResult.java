/*
 * Gson model of the popup response: a success flag, a message, and a data block that names a
 * template, carries its raw data and gives a display interval in days.
 */
package com.torvilia.xretail.member.home.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class MinePopupResult extends MineBexBaseModel {

    /**
     * 接口请求结果
     */
    @SerializedName("success")
    public boolean success;

    /**
     * 接口成功信息
     */
    @SerializedName("message")
    public String message;


    @SerializedName("data")
    public DataBean data;

    /**
     * A static class with an implicit no-arg constructor, so Gson runs its field initialisers and
     * bgAlpha keeps its default when the key is absent.
     */
    public static class DataBean extends MineBexBaseModel {
        @SerializedName("templateId")
        public String templateId;
        @SerializedName("templateName")
        public String templateName;
        /**
         * Kept as a JsonElement, so its shape is not fixed here and can be parsed later to suit
         * the template.
         */
        @SerializedName("templateData")
        public JsonElement templateData;
        /**
         * An int, so it stays 0 when the key is missing.
         */
        @SerializedName("showIntervalDay")
        public int showIntervalDay;

        /**
         * 蒙层透明度,默认为0.6
         */
        @SerializedName("bgAlpha")
        public float bgAlpha = 0.6f;
    }

}
