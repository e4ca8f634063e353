/*
 * Gson model of the Mine page payload: the list of sections, a MineTip and a MinePosterEnter, each
 * under its own key.
 */
package com.torvilia.xretail.member.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class MinePageResult extends MineBexBaseModel {
    @SerializedName("mineSections")
    public List<MineSection> mList;

    @SerializedName("tipInfo")
    public MineTip mTip;

    @SerializedName("posterEnter")
    public MinePosterEnter mMinePosterEnter;
}
