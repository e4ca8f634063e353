package com.valsaro.minebex.compat.helper.launch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Builds the task that a LaunchDispatcher posts for a launch stage.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static Runnable obtain(int module, AppCompatActivity activity) {
        return LaunchFactory.createModule(module, activity);
    }
}
