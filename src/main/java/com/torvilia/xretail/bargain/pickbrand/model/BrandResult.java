/*
 * Response payload whose brand list Gson fills from the JSON field "msNames" rather than from the
 * Java field name.
 */
package com.torvilia.xretail.bargain.pickbrand.model;

import com.torvilia.xretail.sdk.model.BrandCateModel;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class BrandResult extends MineBexBaseModel {

    @SerializedName("msNames")
    public List<BrandCateModel> brands;
}
