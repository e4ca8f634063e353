/*
 * Gson model that holds one serialized field: the list of Ads for the dialog.
 */
package com.torvilia.xretail.member.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class MineDialogModel extends MineBexBaseModel {

    @SerializedName("xretail_49s")
    public List<Ads> mineDialogAds;
}
