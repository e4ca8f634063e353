/*
 * Prepares the home alert system for the launching activity and starts a cache clean. onLaunch
 * fills the HomeAlertManager singleton with the activity, a Handler on the calling thread's looper
 * and a new alert task. It then empties the record of shown alerts, sets a SceneProvider, and runs
 * a silent CacheClearTask on the shared AsyncTask thread pool.
 */
package com.valsaro.minebex.compat.launch;

import android.os.AsyncTask;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilia.xretail.sdk.hbscene.HomeAlertManager;
import com.torvilia.xretail.sdk.hbscene.HomeAlertManager$1;
import com.torvilia.xretail.sdk.utils.CacheCleaner;
import com.valsaro.minebex.scene.SceneProvider;

import java.lang.ref.WeakReference;

public final class HbSceneLaunch extends LaunchModule {
    public HbSceneLaunch(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onLaunch(AppCompatActivity activity) {
        HomeAlertManager alertManager = HomeAlertManager.getInstance();
        // The weak reference lets the activity be collected even while the singleton still refers
        // to it.
        alertManager.activityRef = new WeakReference<>(activity);
        alertManager.handler = new Handler();
        alertManager.alertTask = new HomeAlertManager$1(alertManager);
        HomeAlertManager shownManager = HomeAlertManager.getInstance();
        if (shownManager.shownAlerts != null) {
            shownManager.shownAlerts.clear();
        }
        HomeAlertManager.getInstance().provider = new SceneProvider();
        //同时清除缓存
        CacheCleaner.CacheClearTask clearTask = new CacheCleaner.CacheClearTask(activity);
        clearTask.silent = true;
        clearTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
