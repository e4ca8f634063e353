/*
 * Base for startup tasks: it keeps the activity given at construction and, when run as a Runnable,
 * hands it to the subclass's onLaunch.
 */
package com.valsaro.minebex.compat.launch;

import androidx.appcompat.app.AppCompatActivity;

public abstract class LaunchModule implements Runnable {

    private AppCompatActivity activity;

    public LaunchModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 执行启动任务，由run()调用。
     *
     * @param activity 创建该任务时传入的activity
     */
    public abstract void onLaunch(AppCompatActivity activity);

    @Override
    public void run() {
        onLaunch(activity);
    }
}
