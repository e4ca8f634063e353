package com.minebex.app.bbdevsdk.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A developer tool page that floats over the app in its own window. The page manager creates it
 * (onCreate, onCreateView, onLayoutParamsCreated, onViewCreated), adds rootView to the window
 * manager with layoutParams, and destroys it when removed.
 */
public abstract class BaseFloatPage {
    public View rootView;
    public WindowManager.LayoutParams layoutParams;
    public PageConfig config;
    public String tag;
    private Context context;

    final void performCreate(Context ctx) {
        onCreate(ctx);
        FrameLayout root = new FrameLayout(ctx);
        View content = onCreateView(ctx, root);
        if (content != null) {
            root.addView(content);
        }
        rootView = root;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onLayoutParamsCreated(layoutParams);
        onViewCreated(rootView);
    }

    public void onCreate(Context ctx) {
        context = ctx;
    }

    public abstract View onCreateView(Context ctx, ViewGroup root);

    public void onViewCreated(View view) {
    }

    public void onLayoutParamsCreated(WindowManager.LayoutParams params) {
    }

    public void onDestroy() {
    }

    /** The app came to the foreground (see onEnterForeground). */
    public final void onForeground() {
        onEnterForeground();
    }

    /** The app went to the background (see onEnterBackground). */
    public final void onBackground() {
        onEnterBackground();
    }

    public void onEnterForeground() {
    }

    public void onEnterBackground() {
    }

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }
}
