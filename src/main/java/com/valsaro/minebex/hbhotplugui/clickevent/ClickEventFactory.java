package com.valsaro.minebex.hbhotplugui.clickevent;

import com.google.gson.JsonObject;

/**
 * Builds a click event from its JSON; see ClickEventParser.
 */
public final class ClickEventFactory {

    private ClickEventFactory() {
    }

    public static ClickEvent create(JsonObject json) {
        return ClickEventParser.parse(json);
    }
}
