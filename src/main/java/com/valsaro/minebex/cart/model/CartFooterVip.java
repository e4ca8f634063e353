/*
 * Gson model for a cart footer tip with a left icon string, left and right texts, and a raw JSON
 * action.
 */
package com.valsaro.minebex.cart.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.model.MineBexBaseModel;

public class CartFooterVip extends MineBexBaseModel {

    @SerializedName("left_icon")
    public String leftIcon; //提示左边图标

    @SerializedName("left_text")
    public String leftText; //提示左边文案

    @SerializedName("right_text")
    public String rightText;  //提示右边文案

    @SerializedName("action")
    public JsonObject action;

    /**
     * Parses the stored action again on every call, returning whatever ClickEventParser builds
     * from it.
     */
    public ClickEvent getActionEvent() {
        return ClickEventParser.parse(action);
    }
}
