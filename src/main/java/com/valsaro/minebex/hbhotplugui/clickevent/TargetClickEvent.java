/*
 * Reads the target link from a "target" click event's parameters when it is built, and opens it
 * through HBRouter with the tapping screen's context.
 */
package com.valsaro.minebex.hbhotplugui.clickevent;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.minebex.android.hbrouter.HBRouter;

/**
 * Opens a page: {"type": "target", "parameters": {"target": "minebex://bb/trade/order_detail?oid=1"}}.
 */
public class TargetClickEvent extends BaseClickEvent {

    public static final String TYPE = "target";

    public String target;

    public TargetClickEvent(JsonObject json) {
        super(json);
        target = getParam("target");
    }

    @Override
    protected void perform(Context context) {
        // A missing or empty target makes the tap do nothing.
        if (!TextUtils.isEmpty(target)) {
            HBRouter.open(context, target);
        }
    }
}
