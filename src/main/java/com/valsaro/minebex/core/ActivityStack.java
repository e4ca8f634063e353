/*
 * A stateless singleton. Each getTopActivity call asks ActivityLifecycleTracker again, so the
 * result is whatever that tracker currently reports.
 */
package com.valsaro.minebex.core;

import android.app.Activity;

/**
 * Gives the activity in front.
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityLifecycleTracker.getInstance().getCurrentActivity();
    }
}
