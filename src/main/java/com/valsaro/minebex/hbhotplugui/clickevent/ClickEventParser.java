package com.valsaro.minebex.hbhotplugui.clickevent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds the click event of an "action" JSON object; null for null input. An object with an
 * "alert" member is an Alert; otherwise type "target" is a TargetClickEvent, type
 * "show_detail_dialog" a ShowDetailDialogEvent, and every other type an ActionClickEvent.
 */
public final class ClickEventParser {

    private ClickEventParser() {
    }

    public static ClickEvent parse(JsonObject json) {
        if (json == null) {
            return null;
        }
        JsonElement alert = json.get("alert");
        if (alert != null && alert.isJsonObject()) {
            return new Alert(json);
        }
        String type = ClickEventData.getString(json, "type");
        if (TargetClickEvent.TYPE.equals(type)) {
            return new TargetClickEvent(json);
        }
        if (ShowDetailDialogEvent.TYPE.equals(type)) {
            return new ShowDetailDialogEvent(json);
        }
        return new ActionClickEvent(json);
    }
}
