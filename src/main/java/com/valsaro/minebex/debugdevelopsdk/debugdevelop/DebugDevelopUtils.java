/*
 * Adds one DebugFloatView to each activity's content view when the activity resumes and removes it
 * when it pauses, so only the resumed screen carries it. enable and disable register and drop the
 * lifecycle callbacks kept in a static field; both are synchronized on the class.
 */
package com.valsaro.minebex.debugdevelopsdk.debugdevelop;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.util.SimpleActivityLifecycleCallbacks;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.DebugFloatView;

/**
 * Shows the debug float view (activity info, colour picker, grid, fragment outlines) over every
 * resumed screen while enabled.
 */
public final class DebugDevelopUtils {
    private static final String TAG_FLOAT = "debug_develop_float_view";
    private static SimpleActivityLifecycleCallbacks callbacks;

    private DebugDevelopUtils() {
    }

    public static synchronized void enable(Application application) {
        // A second call to enable returns here, so the callbacks are never registered twice.
        if (callbacks != null) {
            return;
        }
        callbacks = new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                attach(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                detach(activity);
            }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
        // The activity that is already resumed gets no onActivityResumed after registration, so it
        // is attached directly.
        Activity current = AppContext.getCurrentActivity();
        if (current != null) {
            attach(current);
        }
    }

    public static synchronized void disable(Application application) {
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
        // Detaching runs even when nothing was registered; it only removes a view carrying the
        // tag, so it does nothing if there is none.
        Activity current = AppContext.getCurrentActivity();
        if (current != null) {
            detach(current);
        }
    }

    /** Takes the float view off the screen and stops showing it. */
    public static void dismissFloatView(Application application) {
        disable(application);
    }

    static void attach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tag check stops a screen from getting a second float view when attach runs twice for
        // it, e.g. from enable and then from onActivityResumed.
        if (content == null || content.findViewWithTag(TAG_FLOAT) != null) {
            return;
        }
        DebugFloatView floatView = new DebugFloatView(activity);
        floatView.setTag(TAG_FLOAT);
        content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void detach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View floatView = content != null ? content.findViewWithTag(TAG_FLOAT) : null;
        if (floatView != null) {
            content.removeView(floatView);
        }
    }
}
