/*
 * Gson model of a product remark. The text and default_text fields map to strings, and the raw
 * action JSON object is kept as is and turned into a ClickEvent only when getAction is called.
 */
package com.valsaro.minebex.trade.remark;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 商品备注
 */
public class ProductRemark extends MineBexBaseModel {
    @SerializedName("text")
    public String text; // 文字

    @SerializedName("default_text")
    public String defaultText; // 默认显示文字

    @SerializedName("action")
    public JsonObject action;

    /**
     * Parses the stored JSON on every call instead of caching the result.
     */
    public ClickEvent getAction() {
        return ClickEventParser.parse(action);
    }
}
