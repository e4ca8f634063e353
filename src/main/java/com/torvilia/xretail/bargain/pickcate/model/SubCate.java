package com.torvilia.xretail.bargain.pickcate.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.upload.net.model.BaseModel;

/**
 * Leaf category. SubCateAdapter toggles its selected flag in place.
 */
public class SubCate extends BaseModel {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * Local state, not from the server: whether this item is selected.
     */
    public boolean selected;
}
