package com.valsaro.minebex.hbhotplugui.clickevent;

import android.content.Context;

import com.google.gson.JsonObject;

/**
 * A click event parsed from cell JSON (ClickEventParser), fired through EventCenter. Each kind
 * does its own work when dispatched.
 */
public abstract class ClickEvent extends ClickEventData {

    /**
     * The name the page receives this event under; the parser sets it to type. A holder may
     * rename the event for one post of a HotPlugEvents.ItemClickEvent.
     */
    public String aid;

    public ClickEvent() {
    }

    public ClickEvent(JsonObject json) {
        super(json);
        aid = type;
    }

    /**
     * Does what the event stands for, with the context of the screen it was fired on.
     */
    protected abstract void perform(Context context);
}
