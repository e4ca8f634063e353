package com.valsaro.minebex.hbhotplugui.clickevent;

import com.google.gson.JsonObject;

/**
 * Base of the click event kinds.
 */
public abstract class BaseClickEvent extends ClickEvent {

    /**
     * When a holder sets it, a HotPlugEvents.ClickEventMessage carrying this event reaches the
     * page under this name instead (an exposure, such as "member_card_ad_show").
     */
    public String eventName;

    public BaseClickEvent() {
    }

    public BaseClickEvent(JsonObject json) {
        super(json);
    }
}
