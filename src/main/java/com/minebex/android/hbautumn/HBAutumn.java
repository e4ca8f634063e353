package com.minebex.android.hbautumn;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.minebex.android.hbautumn.js.JsActionHandler;

import java.util.Map;

/**
 * Global setup of the Autumn template engine: how templates load images, run their actions
 * (a tapped element's href or action), reach the app's bridge from scripts, and log.
 */
public final class HBAutumn {

    /** Loads an image for a template; the callback gets the bitmap, or null when it failed. */
    public interface ImageHandler {
        void loadImage(Context context, String url, ImageCallback callback);
    }

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap);
    }

    /** Runs an element's action (an app URL) with the element's event params. */
    public interface ActionHandler {
        boolean handleAction(Context context, String action, Map<String, Object> params);
    }

    public interface LogHandler {
        void log(String tag, String msg);

        void error(String tag, Throwable e);
    }

    static Application application;
    static JsActionHandler jsHandler;
    static ImageHandler imageHandler;
    static ActionHandler actionHandler;
    static LogHandler logHandler;

    private HBAutumn() {
    }

    public static void init(Application app, JsActionHandler js, ImageHandler image,
                            ActionHandler action, LogHandler log) {
        application = app;
        jsHandler = js;
        imageHandler = image;
        actionHandler = action;
        logHandler = log;
        if (js != null && app != null) {
            js.register(app);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static JsActionHandler getJsHandler() {
        return jsHandler;
    }

    public static ImageHandler getImageHandler() {
        return imageHandler;
    }

    public static ActionHandler getActionHandler() {
        return actionHandler;
    }

    public static void log(String tag, String msg) {
        LogHandler handler = logHandler;
        if (handler != null) {
            handler.log(tag, msg);
        }
    }

    public static void error(String tag, Throwable e) {
        LogHandler handler = logHandler;
        if (handler != null) {
            handler.error(tag, e);
        }
    }
}
