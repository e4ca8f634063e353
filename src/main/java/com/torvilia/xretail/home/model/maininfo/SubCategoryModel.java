/*
 * A feed row of the pre-category type carrying a sub-category list, read from the same
 * "subCategories" key that MainInfo uses.
 */
package com.torvilia.xretail.home.model.maininfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoryModel extends BaseMainModle {

    public SubCategoryModel() {
        viewType = VIEW_TYPE_PRE_CATEGORY;
    }

    @SerializedName("subCategories")
    public List<SubCategory> subCategories;
}
