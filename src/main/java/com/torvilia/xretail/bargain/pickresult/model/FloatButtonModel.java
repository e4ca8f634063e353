/*
 * Gson model for the floating button in a pick-result response, holding a title and a target
 * string.
 */
package com.torvilia.xretail.bargain.pickresult.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class FloatButtonModel extends MineBexBaseModel {

    @SerializedName("title")
    public String title;

    @SerializedName("target")
    public String target;

}
