/*
 * Describes one order action button taken from JSON: label, style, a countdown value, a list id
 * and a raw action object. The action stays as JsonObject until getClickAction turns it into a
 * ClickEvent.
 */
package com.valsaro.minebex.order.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.model.MineBexBaseModel;

public class OrderButtonData extends MineBexBaseModel {
    /**
     * Known values for mBtnStyle.
     */
    public static final String BTN_STYLE_HIGHLIGHT = "highlight";
    public static final String BTN_STYLE_HIGHLIGHT_FILL = "highlight_fill";
    @Expose
    @SerializedName("text")
    public String mBtnTitle;

    @Expose
    @SerializedName("style")
    public String mBtnStyle;

    /**
     * Read from gmt_payed_end as a whole int; it stays 0 when absent.
     */
    @Expose
    @SerializedName("gmt_payed_end")
    public int mGmtCountDown;

    @Expose
    @SerializedName("list_show_id")
    public String mListShowId;

    @Expose
    @SerializedName("action")
    public JsonObject mActionJsonObject;

    /**
     * Parses afresh on every call, with no caching. What a missing action yields is up to
     * ClickEventParser.
     */
    public ClickEvent getClickAction() {
        return ClickEventParser.parse(mActionJsonObject);
    }

    public String getListShowId() {
        return mListShowId;
    }
}
