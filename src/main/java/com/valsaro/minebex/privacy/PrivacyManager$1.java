package com.valsaro.minebex.privacy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the stored agreement off the main thread, then confirms it or shows the dialog on the
 * main thread.
 */
public class PrivacyManager$1 extends Thread {
    private final PrivacyManager manager;
    private final Activity activity;

    public PrivacyManager$1(PrivacyManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads the preferences file, so the main thread does not wait for the disk.
        PrivacyManager.isAgreed(activity.getApplicationContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    manager.check(activity);
                }
            }
        });
    }
}
