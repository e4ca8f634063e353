/*
 * Gson-mapped tip: a description text and a time held as a long.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class TimeTipModel extends MineBexBaseModel {

    @SerializedName("desc")
    public String mDesc; //描述
    @SerializedName("time")
    public long mTime;     //具体时间


}
