package com.valsaro.minebex.aftersale.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A line of two texts (a title and its explanation).
 */
public class TitleModel extends MineBexBaseModel {

    @SerializedName("left_title")
    public String mLeftTitle;

    @SerializedName("right_title")
    public String mRightTitle;
}
