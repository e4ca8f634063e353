/*
 * Runs startup tasks wrapped in TimedRunnable so each one's duration is recorded. post defers a
 * task twice: first through the activity's decor view, then through the TaskHandler given at
 * construction. launch builds a module from LaunchFactory and runs it at once on the calling
 * thread.
 */
package com.valsaro.minebex.compat.helper;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.minebex.compat.helper.launch.LaunchFactory;
import com.valsaro.minebex.utils.TaskHandler;

public final class LaunchDispatcher {

    public AppCompatActivity activity;

    TaskHandler handler;

    private View decorView;

    public LaunchDispatcher(AppCompatActivity activity, TaskHandler handler) {
        // Both arguments are required, because post depends on the handler and on the decor view
        // taken here.
        if (activity == null || handler == null)
            throw new IllegalArgumentException("The activity and handler must not be null.");
        this.handler = handler;
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
    }

    public final void post(final Runnable task) {
        if (decorView != null && handler != null) {
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    handler.post(new TimedRunnable(task));
                }
            });
        }
    }

    public static void launch(int module, AppCompatActivity activity) {
        new TimedRunnable(LaunchFactory.createModule(module, activity)).run();
    }
}
