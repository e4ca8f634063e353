/*
 * Gson wrapper mapping the dialog_list JSON array to HBSceneItemModel entries.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class HBSceneListModel extends MineBexBaseModel {
    @SerializedName("dialog_list")
    public List<HBSceneItemModel> mItemList;
}
