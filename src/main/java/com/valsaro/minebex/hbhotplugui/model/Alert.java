package com.valsaro.minebex.hbhotplugui.model;

import com.google.gson.annotations.SerializedName;

/**
 * A control that may carry a tip text shown beside it (a question mark, a pay button).
 */
public class Alert extends ActionCtrlData {

    @SerializedName("tip")
    public String tip;
}
