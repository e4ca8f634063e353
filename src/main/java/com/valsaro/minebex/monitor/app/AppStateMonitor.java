package com.valsaro.minebex.monitor.app;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minebex.log.Log2;
import com.valsaro.minebex.AppContext;

import java.lang.ref.WeakReference;

/**
 * Knows whether an activity of the app is shown (activityRef, kept by the lifecycle tracker) and
 * tells the app, by local broadcast, each time that changes.
 */
public final class AppStateMonitor {
    public static final String TAG = "AppStateMonitor";
    public static final String ACTION_APP_STATE = "com.minebex.android.app_state_change";

    private static AppStateMonitor instance;

    /** The activity shown now; cleared when it pauses. */
    public WeakReference<Activity> activityRef;
    private boolean notifiedActive = false;

    private AppStateMonitor() {
    }

    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
        }
        return instance;
    }

    public boolean isActive() {
        return activityRef != null && activityRef.get() != null;
    }

    /** True when the shown/not-shown state differs from the one last sent. */
    public synchronized boolean shouldSendNotify() {
        return isActive() != notifiedActive;
    }

    public synchronized void sendNotifyEvent() {
        notifiedActive = isActive();
        Log2.getLogger("App_Sleep_Tag").info(TAG, "app active: " + notifiedActive);
        Intent intent = new Intent(ACTION_APP_STATE);
        intent.putExtra("active", notifiedActive);
        LocalBroadcastManager.getInstance(AppContext.getApplication()).sendBroadcast(intent);
    }
}
