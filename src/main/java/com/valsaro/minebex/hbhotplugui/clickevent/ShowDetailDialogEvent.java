package com.valsaro.minebex.hbhotplugui.clickevent;

import android.content.Context;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

/**
 * Asks the page to show a detail dialog: {"type": "show_detail_dialog", "parameters": {..}}.
 * Dispatching posts the event on EventBus for the page that shows such dialogs.
 */
public class ShowDetailDialogEvent extends BaseClickEvent {

    public static final String TYPE = "show_detail_dialog";

    public ShowDetailDialogEvent(JsonObject json) {
        super(json);
    }

    @Override
    protected void perform(Context context) {
        EventBus.getDefault().post(this);
    }
}
