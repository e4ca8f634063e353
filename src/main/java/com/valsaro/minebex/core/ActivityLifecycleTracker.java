/*
 * Tracks activity lifecycle callbacks to keep a weak reference to the current activity and to
 * decide when the whole app moves between foreground and background. Each resume sets paused to
 * false; if the app was not already in the foreground, it also starts frame tracking, the
 * performance and server-check monitors, and posts an AppForegroundEvent. Each pause sets paused
 * to true and schedules a one-second delayed task. That task finishes frame reporting, stops
 * monitoring and posts an AppBackgroundEvent only if no resume removed it first, so moving from
 * one activity to the next never counts as going to the background. Resume and pause also update
 * AppStateMonitor's activity reference and send a local broadcast with the activity name.
 */
package com.valsaro.minebex.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minebex.log.Log2;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.analyse.EventUploader;
import com.valsaro.minebex.analyse.frame.FrameReporter;
import com.valsaro.minebex.analyse.frame.FrameTracker;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.event.AppBackgroundEvent;
import com.valsaro.minebex.event.AppForegroundEvent;
import com.valsaro.minebex.promotion.BackView;
import com.valsaro.minebex.promotion.PromotionManager;
import com.valsaro.minebex.monitor.PerformanceMonitor;
import com.valsaro.minebex.monitor.app.AppStateMonitor;
import com.valsaro.minebex.monitor.target.TargetConfigurator;
import com.valsaro.minebex.monitor.checkserver.CheckServerMonitor;
import com.valsaro.minebex.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Single shared tracker, created lazily by getInstance under the class lock.
     */
    private static ActivityLifecycleTracker instance;

    /**
     * Bound to the main looper, so the delayed background task runs on the UI thread, where the
     * lifecycle callbacks also arrive.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so this process-long tracker does not keep a finished activity in memory; it is set
     * both on create and on resume.
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * True between a pause and the next resume; it starts true because no activity has resumed
     * yet.
     */
    private boolean paused = true;
    /**
     * False until the first resume, so that resume takes the foreground-entry branch; only the
     * delayed background task sets it back to false.
     */
    private boolean inForeground = false;
    /**
     * The pending background check from the latest pause, kept so that a later resume or pause can
     * remove it from the handler.
     */
    private Runnable delayedBackgroundTask;
    /**
     * Limits TargetConfigurator.apply to the first foreground entry of the process.
     */
    private boolean firstLaunch = true;

    private ActivityLifecycleTracker() {
    }

    public static synchronized ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    public final Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtils.log(TAG, activity.getLocalClassName() + " onActivityCreated");

        currentActivityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        LogUtils.log(TAG, activity.getLocalClassName() + " onActivityStarted");
        PromotionManager promotionManager = PromotionManager.getInstance();
        // The BackView is shown again only when promotion flag 8 is on and flag 2 is off, while
        // the delayed background task hides it whenever flag 8 alone is on.
        if (activity != null && promotionManager.flags.isEnabled(8)
                && !promotionManager.flags.isEnabled(2)) {
            FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
            if (rootView != null) {
                // The view is looked up by its string tag on the decor view; if this activity has
                // none, nothing changes.
                BackView backView = (BackView) rootView.findViewWithTag("com.valsaro.minebex.promotion.BackView");
                if (backView != null) {
                    backView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        LogUtils.log(TAG, activity.getLocalClassName() + " onActivityResumed");

        AppStateMonitor appStateMonitor = AppStateMonitor.getInstance();
        // The previous reference is cleared before it is replaced, so AppStateMonitor points at
        // the activity that resumed last.
        if (appStateMonitor.activityRef != null) {
            appStateMonitor.activityRef.clear();
        }
        appStateMonitor.activityRef = new WeakReference<Activity>(activity);
        if (appStateMonitor.shouldSendNotify()) {
            Log2.getLogger("App_Sleep_Tag").info(AppStateMonitor.TAG, "app state changed -> send sendNotifyEvent");
            appStateMonitor.sendNotifyEvent();
        }

        PromotionManager.getInstance().onActivityShown(activity);

        final String activityName = activity.getClass().getName();
        // Code 0 marks a resume in the local broadcast; onActivityPaused sends 1 for the same
        // activity name.
        sendActivityChangeBroadcast(activityName, 0);
        paused = false;

        // Frame tracking needs an API level above Jelly Bean and the config switch. The page name
        // is updated on every resume, but the tracker is started only on entry to the foreground,
        // because the background task removes its frame callback.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN && ConfigManager.getInstance().isFrameSkipCheckOn()) {
            FrameTracker.getInstance().currentPage = activityName;
            if (!inForeground) {
                FrameTracker.getInstance().start();
            }
        }


        // Runs on the first resume and on the first resume after a background task has fired; any
        // other resume only rechecks the server result for the new activity.
        if (!inForeground) {
            LogUtils.log(TAG, "App to Foregroud");
            EventBus.getDefault().post(new AppForegroundEvent());
            CheckServerMonitor.start();
            PerformanceMonitor.start();
            Log2.getLogger("SystemInfo").event("systemStart");
            if (firstLaunch) {
                // Falls back to an empty map when no config or per-target map is loaded, so apply
                // always receives a non-null argument.
                Map<String, String> configMap = null;
                ConfigManager configManager = ConfigManager.getInstance();
                if (configManager.config != null && configManager.config.mPerTargets != null) {
                    configMap = configManager.config.mPerTargets;
                }
                if (configMap == null) {
                    configMap = new HashMap<>();
                }
                TargetConfigurator.apply(configMap);
                firstLaunch = false;
            }
        } else {
            LogUtils.log(TAG, "checkServerResultStatus");
            CheckServerMonitor.checkServerResult(activity);
        }
        inForeground = true;

        // If we previously had a background check pending, cancel it now
        if (delayedBackgroundTask != null) {
            handler.removeCallbacks(delayedBackgroundTask);
        }
        // Also set here, not only in onActivityCreated, so getCurrentActivity returns the right
        // activity after navigating back to one that already exists.
        currentActivityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        LogUtils.log(TAG, activity.getLocalClassName() + " onActivityPaused");

        AppStateMonitor appStateMonitor = AppStateMonitor.getInstance();
        // Cleared only if it still points at this activity, so a reference already replaced by
        // another activity's resume stays intact.
        if (appStateMonitor.activityRef != null && appStateMonitor.activityRef.get() == activity) {
            appStateMonitor.activityRef.clear();
        }
        if (appStateMonitor.shouldSendNotify()) {
            appStateMonitor.sendNotifyEvent();
        }

        final String activityName = activity.getClass().getName();
        sendActivityChangeBroadcast(activityName, 1);

        // Set paused to true
        paused = true;

        // If we previously had a background check pending, cancel it now
        if (delayedBackgroundTask != null) {
            handler.removeCallbacks(delayedBackgroundTask);
        }

        final ActivityLifecycleTracker tracker = this;
        // The check is delayed because switching activities pauses the old one before resuming the
        // new one. That resume removes this task within the second, so only a pause with no
        // following resume marks the app as backgrounded.
        delayedBackgroundTask = new Runnable() {
            @Override
            public final void run() {
                // The transition runs only if no resume happened since the pause and the app is
                // still marked as in the foreground.
                if (tracker.paused && tracker.inForeground) {
                    LogUtils.log(TAG, "App to Backgroud");

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && ConfigManager.getInstance().isFrameSkipCheckOn()) {
                        FrameTracker frameTracker = FrameTracker.getInstance();
                        // Resets the frame timestamp and unregisters the tracker from
                        // Choreographer, which ends frame callbacks until the next foreground
                        // start.
                        frameTracker.lastFrameTimeNanos = 0L;
                        Choreographer.getInstance().removeFrameCallback(frameTracker);
                        Iterator<Map.Entry<String, Long>> entrySet = frameTracker.pageTimes
                                .entrySet().iterator();
                        StringBuilder keyBuilder = new StringBuilder();
                        StringBuilder valueBuilder = new StringBuilder();
                        while (entrySet.hasNext()) {
                            Map.Entry<String, Long> entry = entrySet.next();
                            keyBuilder.append(entry.getKey()).append(",");
                            // For example, 33,200,000 ns accumulated on a page gives 2; integer
                            // division drops any fraction.
                            long count = entry.getValue() / 16600000L; // 1/60s~16.6ms。
                            valueBuilder.append(Long.toString(count)).append(",");
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("page", keyBuilder.toString());
                        params.put("time", valueBuilder.toString());
                        // Per-page times are cleared after being read, so accumulation starts
                        // fresh in the next foreground period.
                        frameTracker.pageTimes.clear();
                        FrameReporter.getInstance().report();

                        if (LogUtils.isDebug) {
                            FrameReporter.getInstance().reportPending();
                        }
                    }

                    // Cleared before the events are posted, so the next resume runs the foreground
                    // branch again.
                    tracker.inForeground = false;

                    EventBus.getDefault().post(new AppBackgroundEvent());
                    Log2.getLogger(SYSTEM_INFO).event("systemEnd");
                    PerformanceMonitor.stop();

                    if (LogUtils.isDebug) {
                        EventUploader.getInstance().uploadPendingEvents();
                    }
                }

                // hide the promotion back view
                PromotionManager promotionManager = PromotionManager.getInstance();
                // Runs on every firing, whether or not the app went to the background, and hides
                // the BackView of the activity that was last created or resumed.
                Activity currentActivity = tracker.getCurrentActivity();
                if (currentActivity != null && promotionManager.flags.isEnabled(8)) {
                    FrameLayout rootView = (FrameLayout) currentActivity.getWindow().getDecorView();
                    if (rootView != null) {
                        BackView backView = (BackView) rootView.findViewWithTag("com.valsaro.minebex.promotion.BackView");
                        if (backView != null) {
                            backView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        };
        // One second of grace between the pause and the background decision.
        handler.postDelayed(delayedBackgroundTask, 1000);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        LogUtils.log(TAG, activity.getLocalClassName() + " onActivityStopped");

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        LogUtils.log(TAG, activity.getLocalClassName() + " onActivityDestroyed");
    }

    private static void sendActivityChangeBroadcast(String activityName, int activityLifeCycle) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it.
        Intent intent = new Intent("com.minebex.android.activity_change");
        intent.putExtra("activity_name", activityName);
        intent.putExtra("activity_life", activityLifeCycle);
        LocalBroadcastManager.getInstance(AppContext.getApplication()).sendBroadcast(intent);
    }

    private static final String TAG = "MineBexActivityLifeCycle";
    private static final String SYSTEM_INFO = "SystemInfo";
}
