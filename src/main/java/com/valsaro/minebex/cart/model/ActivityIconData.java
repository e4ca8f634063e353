package com.valsaro.minebex.cart.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The tag in front of a cart tip: an image ("show_type": "image", with its icon size) or a text
 * badge in its own colours.
 */
public class ActivityIconData extends MineBexBaseModel {

    @SerializedName("show_type")
    public String mShowType;

    @SerializedName("icon")
    public String mIcon;

    @SerializedName("icon_width")
    public int mIconWidth;

    @SerializedName("icon_height")
    public int mIconHeight;

    @SerializedName("text")
    public String mText;

    @SerializedName("font_color")
    public String mFontColor;

    @SerializedName("bg_color")
    public String mBackgroundColor;
}
