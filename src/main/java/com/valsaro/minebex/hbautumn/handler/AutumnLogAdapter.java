/*
 * Sends the template engine's log lines to Log2 at info level under their tag, and its errors with
 * their throwable.
 */
package com.valsaro.minebex.hbautumn.handler;

import com.minebex.android.hbautumn.HBAutumn;
import com.minebex.log.Log2;

/**
 * Template engine log into the app log.
 */
public final class AutumnLogAdapter implements HBAutumn.LogHandler {

    @Override
    public void log(String tag, String msg) {
        Log2.withTag(tag).info(msg);
    }

    @Override
    public void error(String tag, Throwable e) {
        Log2.error(tag, e);
    }
}
