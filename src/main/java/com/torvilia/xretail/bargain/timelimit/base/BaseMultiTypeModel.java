/*
 * Base for list items whose Gson-mapped "type" string selects the registered layout that displays
 * them.
 */
package com.torvilia.xretail.bargain.timelimit.base;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public abstract class BaseMultiTypeModel extends MineBexBaseModel {
    @SerializedName("type")
    public String mType;
}
