package com.torvilia.xretail.bargain.category.model;

import com.google.gson.annotations.SerializedName;
import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * One page of a bargain category tab: its sub-categories, list header and items.
 */
public class CateResult extends MineBexBaseModel {

    @SerializedName("subCates")
    public List<SubCate> subCates;

    @SerializedName("listHeader")
    public ListHeader listHeader;

    @SerializedName("itemList")
    public List<Row2ItemModel> itemList;

    @SerializedName("hasMore")
    public boolean hasMore;
}
