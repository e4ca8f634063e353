package com.minebex.app.bbdevsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.minebex.app.bbdevsdk.kits.layoutwidgettoolbox.TransparentActivity;

/**
 * The layout toolbox: the view it inspects (the top screen's content) and the overlay screen
 * that shows it.
 */
public final class ViewInspector {
    private static final ViewInspector INSTANCE = new ViewInspector();

    /** The view under inspection; null while the toolbox is closed. */
    public View currentView;

    private ViewInspector() {
    }

    public static ViewInspector getInstance() {
        return INSTANCE;
    }

    /** Inspects the top screen's content in the toolbox overlay (type 1). */
    public static void show() {
        Activity activity = AppContextHolder.getTopActivity();
        if (activity == null || activity instanceof TransparentActivity) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        INSTANCE.currentView = content != null ? content : activity.getWindow().getDecorView();
        Intent intent = new Intent(activity, TransparentActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void hide() {
        INSTANCE.currentView = null;
    }
}
