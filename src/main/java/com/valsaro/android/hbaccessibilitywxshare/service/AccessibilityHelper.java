package com.valsaro.android.hbaccessibilitywxshare.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The accessibility service switch of the auto share: whether one of the app's accessibility
 * services is on, and the settings round trip that lets the user turn it on.
 */
public final class AccessibilityHelper {
    public static final AccessibilityHelper INSTANCE = new AccessibilityHelper();

    /** Told, when the user comes back from the settings, whether the service is on now. */
    public interface OpenResultListener {
        void onOpenResult(boolean open);
    }

    private AccessibilityHelper() {
    }

    public boolean isServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String service : enabled.split(":")) {
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    /** Opens the accessibility settings and reports the switch once activity shows again. */
    public void openSettingsAndWait(final Activity activity, final OpenResultListener listener) {
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean left;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    left = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && left) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    if (listener != null) {
                        listener.onOpenResult(isServiceEnabled(a));
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
