package com.torvilia.xretail.bargain.pickcate.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * Top-level category. blocks may be null, and the adapters then show nothing for it.
 */
public class MainCate extends MineBexBaseModel {

    @SerializedName("blocks")
    public List<Block> blocks;

    @SerializedName("categoryName")
    public String categoryName;

    /**
     * Local state, not from the server: whether this item is selected.
     */
    public boolean selected;
}
