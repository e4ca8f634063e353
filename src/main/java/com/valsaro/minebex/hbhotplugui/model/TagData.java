package com.valsaro.minebex.hbhotplugui.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A small coloured tag before a title: {"type": .., "body": .., "color": .., "bg_color": ..}.
 */
public class TagData extends MineBexBaseModel {

    @SerializedName("type")
    public String type;

    @SerializedName("body")
    public String body;

    @SerializedName("color")
    public String color;

    @SerializedName("bg_color")
    public String bgColor;
}
