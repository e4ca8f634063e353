/*
 * Gson-mapped payload; the presenter treats a null or empty category list as failure.
 */
package com.torvilia.xretail.bargain.pickcate.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class CateResult extends MineBexBaseModel {

    @SerializedName("mainCategorys")
    public List<MainCate> mainCategorys;
}
