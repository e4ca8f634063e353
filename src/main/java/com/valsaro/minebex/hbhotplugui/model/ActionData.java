package com.valsaro.minebex.hbhotplugui.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A control in a cell: its text and the click event JSON it fires, e.g.
 * {"text": "删除", "action": {"type": "cart_delete", "parameters": {...}}}.
 */
public class ActionData extends MineBexBaseModel {

    @SerializedName("text")
    public String text;

    /**
     * Raw click event JSON, read with ClickEventParser / ClickEventFactory when tapped.
     */
    @SerializedName("action")
    public JsonObject action;
}
