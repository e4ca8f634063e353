/*
 * Gson-mapped record for one tab, holding its display name, category id, and the ad key and id
 * read from the same JSON object.
 */
package com.torvilia.xretail.bargain.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class TabModel extends MineBexBaseModel {

    @SerializedName("name")
    public String name;
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("adKey")
    public String adKey;
    @SerializedName("adId")
    public String adId;

}
