// Stand-in for the unserved Tencent MTA statistics SDK (com.tencent.stat): written from the app's
// calls only. Counts page views through the activity lifecycle while the service is enabled;
// nothing is sent anywhere.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class StatService {
    private static final Map<String, Integer> PAGE_VIEWS = new HashMap<>();
    private static Application.ActivityLifecycleCallbacks callbacks;

    private StatService() {
    }

    public static synchronized void registerActivityLifecycleCallbacks(Application application) {
        if (callbacks != null) {
            return;
        }
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (!StatConfig.isEnableStatService()) {
                    return;
                }
                synchronized (StatService.class) {
                    String page = activity.getClass().getName();
                    Integer count = PAGE_VIEWS.get(page);
                    PAGE_VIEWS.put(page, count == null ? 1 : count + 1);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
