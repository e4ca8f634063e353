/*
 * Quantity stepper data read by Gson: the current value, its upper bound and three raw JSON
 * actions for the minus, plus and text parts. The actions stay as JsonObject and become ClickEvent
 * objects only when a getter passes them to ClickEventParser.
 */
package com.valsaro.minebex.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;

/**
 * The quantity stepper of a cart or order row: value, bounds and the actions of its buttons.
 */
public class NumPickerCtrlData extends MineBexBaseModel {
    @Expose
    @SerializedName("value")
    public int mValue;
    @Expose
    @SerializedName("max_value")
    public int mMaxValue;
    @Expose
    @SerializedName("minus_click_action")
    public JsonObject mMinusClickAction;
    @Expose
    @SerializedName("plus_click_action")
    public JsonObject mPlusClickAction;
    @Expose
    @SerializedName("text_click_action")
    public JsonObject mTextClickAction;


    /**
     * Nothing is cached: each call hands the stored JSON to ClickEventParser again, so repeated
     * calls parse repeatedly.
     */
    public ClickEvent getMinusClickAction() {
        return ClickEventParser.parse(mMinusClickAction);
    }

    public ClickEvent getPlusClickAction() {
        return ClickEventParser.parse(mPlusClickAction);
    }

    public ClickEvent getTextClickAction() {
        return ClickEventParser.parse(mTextClickAction);
    }
}
