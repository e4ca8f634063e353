package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.CommonData;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons for cancelling an order, with the dialog title and a tip under it.
 */
public class TurnBackReasonResult extends CommonData {

    @SerializedName("reasons")
    public List<TurnBackReason> reasons = new ArrayList<>();

    @SerializedName("title")
    public String title;

    @SerializedName("tip")
    public String tip;
}
