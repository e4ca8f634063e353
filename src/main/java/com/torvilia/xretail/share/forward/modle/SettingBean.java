/*
 * Gson model for a settings block: sample and target strings, an int addPrice and an untyped
 * picType list.
 */
package com.torvilia.xretail.share.forward.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class SettingBean extends MineBexBaseModel {
    @SerializedName("sampleTarget")
    public String sampleTarget;
    @SerializedName("target")
    public String target;
    @SerializedName("addPrice")
    public int addPrice;
    /**
     * Declared as Object, so Gson fills it with generic values such as maps, strings and doubles.
     */
    @SerializedName("picType")
    public List<Object> picType;
}
