package com.valsaro.minebex.hbhotplugui.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A control with display properties, e.g. {"text": .., "action": .., "properties": {"enable": true}}.
 */
public class ActionCtrlData extends ActionData {

    @SerializedName("properties")
    public JsonObject properties;
}
