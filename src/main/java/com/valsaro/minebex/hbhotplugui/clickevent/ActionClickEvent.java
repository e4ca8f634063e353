package com.valsaro.minebex.hbhotplugui.clickevent;

import android.content.Context;

import com.google.gson.JsonObject;

/**
 * An action of the page, named by type, e.g. {"type": "cart_delete", "parameters": {"method":
 * "minebex.cart.delete", "cart_ids": "12"}}. With a "method" parameter, dispatching sends that
 * API request with the other parameters and announces the answer to the page; without one the
 * page gets the action at once (see EventCenter).
 */
public class ActionClickEvent extends BaseClickEvent {

    /** The action's name: the same as type. */
    public String action;

    public ActionClickEvent(JsonObject json) {
        super(json);
        action = type;
    }

    /**
     * An action named name that carries the parameters, extras and track data of src.
     */
    static ActionClickEvent copyOf(ClickEventData src, String name) {
        ActionClickEvent copy = new ActionClickEvent(null);
        copy.type = name;
        copy.aid = name;
        copy.action = name;
        copy.params = src.params;
        copy.extras = src.extras;
        copy.trackData = src.trackData;
        return copy;
    }

    @Override
    protected void perform(Context context) {
        EventCenter.performAction(this);
    }
}
