/*
 * Base bean for list data, holding only the JSON type string that holders receive.
 */
package com.torvilia.xretail.biz.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class CommonBizBean extends MineBexBaseModel {

    @SerializedName("type")
    public String type;
}
