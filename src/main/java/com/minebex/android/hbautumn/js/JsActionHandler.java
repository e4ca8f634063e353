package com.minebex.android.hbautumn.js;

import android.content.Context;

import com.squareup.duktape.Duktape;

/**
 * Runs a bridge call made by a template's script: json is {"id", "type", "data"}; the handler
 * answers through the same Duktape instance.
 */
public interface JsActionHandler {
    void handleAction(Context context, String json, Duktape duktape);

    /** Called once by HBAutumn.init, to set up what the handler dispatches to. */
    void register(Context context);
}
