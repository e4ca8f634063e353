/*
 * enable saves the switch, turns mocks on, registers the lifecycle callbacks once, and attaches
 * the overlay to the current page. disable undoes the saved switch, the mocks, the connection and
 * the overlay on the current page. After either call, each later resume attaches or detaches the
 * overlay by the enabled flag, so pages opened later follow the switch. The overlay is one tagged
 * full-screen layer in the content view. It holds a hidden connection panel and a float button
 * that tracks the connection status while on screen.
 */
package com.valsaro.minebex.remotetest.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.remotetest.RemoteConnectView;
import com.valsaro.minebex.remotetest.RemoteTestController;
import com.valsaro.minebex.remotetest.floatbutton.WsFloatView;
import com.valsaro.minebex.remotetest.status.RemoteStatusReporter;
import com.valsaro.minebex.utils.PreferenceUtils;

/**
 * Developer switch of remote testing (saved as "mock_mock_enable"). On, API mocks are answered
 * and every screen shows a float button with the connection state; a tap opens the panel to
 * enter the remote tool's address. Off, the connection is closed and the buttons go.
 */
public final class RemoteTestManager {
    /**
     * Marks the overlay layer, so attach and detach can find it in a page's view tree.
     */
    private static final String TAG_FLOAT = "remotetest_float";
    private static Application.ActivityLifecycleCallbacks callbacks;
    /**
     * Read by the callbacks on every resume to choose between attaching and detaching.
     */
    private static volatile boolean enabled;

    private RemoteTestManager() {
    }

    public static synchronized void enable() {
        Application app = AppContext.getApplication();
        PreferenceUtils.putBoolean(app, "mock_mock_enable", true);
        enabled = true;
        RemoteMockManager.enable();
        // The callbacks are registered only once and stay registered after disable. Disabled pages
        // lose their overlay through detach on their next resume.
        if (callbacks == null) {
            callbacks = new FloatButtonCallbacks();
            app.registerActivityLifecycleCallbacks(callbacks);
        }
        // The current activity is already resumed, so the callbacks will not reach it until its
        // next resume. It is handled directly here.
        Activity current = AppContext.getCurrentActivity();
        if (current != null) {
            attach(current);
        }
    }

    public static synchronized void disable() {
        Application app = AppContext.getApplication();
        PreferenceUtils.putBoolean(app, "mock_mock_enable", false);
        RemoteMockManager.disable();
        // Closes the connection as well as the mocks, so an open connection does not outlive the
        // switch.
        RemoteTestController.disconnect(app);
        enabled = false;
        Activity current = AppContext.getCurrentActivity();
        if (current != null) {
            detach(current);
        }
    }

    static void attach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tag check makes attach safe to repeat, since it runs on every resume.
        if (content == null || content.findViewWithTag(TAG_FLOAT) != null) {
            return;
        }
        FrameLayout layer = new FrameLayout(activity);
        layer.setTag(TAG_FLOAT);
        final RemoteConnectView connectView = new RemoteConnectView(activity);
        connectView.setVisibility(View.GONE);
        layer.addView(connectView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final WsFloatView floatView = new WsFloatView(activity);
        // 48 dp in pixels. At density 3 the button is 144 px, with a 72 px left margin and a 432
        // px top margin.
        int size = (int) (activity.getResources().getDisplayMetrics().density * 48);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = size / 2;
        params.topMargin = size * 3;
        // Sets the background from the current status at once, because the listener only reports
        // later changes.
        floatView.updateBackground(RemoteStatusReporter.status);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectView.setVisibility(connectView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        final RemoteStatusReporter.StatusListener listener = new RemoteStatusReporter.StatusListener() {
            @Override
            public void onStatusChanged(final int status) {
                // post runs the update on the UI thread, whichever thread reports the change.
                floatView.post(new Runnable() {
                    @Override
                    public void run() {
                        floatView.updateBackground(status);
                    }
                });
            }
        };
        // The listener is registered only while the button is in a window. A removed overlay is
        // therefore dropped by the reporter, and a re-attached one listens again.
        floatView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                RemoteStatusReporter.addListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                RemoteStatusReporter.removeListener(listener);
            }
        });
        layer.addView(floatView, params);
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void detach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layer = content != null ? content.findViewWithTag(TAG_FLOAT) : null;
        if (layer != null) {
            // Removes the panel and the float button together, because both live inside the layer.
            content.removeView(layer);
        }
    }

    static final class FloatButtonCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Because the flag is read on every resume, a page that was open while the switch
            // changed is brought in line when it comes back to the front.
            if (enabled) {
                attach(activity);
            } else {
                detach(activity);
            }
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
    }
}
