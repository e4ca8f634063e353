package com.valsaro.minebex.model.net.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * The double authorisation pop-up of credit pay: a title, the steps and their state, and two
 * buttons (the right one opens rightTarget).
 */
public class BeidaiPayAuthePop extends MineBexBaseModel {
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("authe_items")
    public List<AutheItem> autheItems;

    @Expose
    @SerializedName("left_button")
    public String leftButton;

    @Expose
    @SerializedName("right_button")
    public String rightButton;

    @Expose
    @SerializedName("right_target")
    public String rightTarget;

    @Expose
    @SerializedName("cancel_click_ename")
    public String mCancelClickEname;

    @Expose
    @SerializedName("confirm_click_ename")
    public String mConfirmClickEname;

    public static class AutheItem extends MineBexBaseModel {
        @Expose
        @SerializedName("desc")
        public String desc;

        /** true while the step is still to be done. */
        @Expose
        @SerializedName("status")
        public boolean status;
    }
}
