package com.valsaro.minebex.utils;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the main thread, which tasks are posted to. */
public class TaskHandler extends Handler {

    public TaskHandler() {
        super(Looper.getMainLooper());
    }
}
