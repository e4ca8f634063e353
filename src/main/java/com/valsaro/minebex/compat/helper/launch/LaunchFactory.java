/*
 * Turns a launch stage code into a new Runnable bound to the given activity, which
 * MessageBuilder.obtain hands to a LaunchDispatcher to post.
 */
package com.valsaro.minebex.compat.helper.launch;

import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.minebex.compat.launch.AppCreateLaunch;
import com.valsaro.minebex.compat.launch.HbSceneLaunch;
import com.valsaro.minebex.compat.launch.HomeStartupModule;
import com.valsaro.minebex.compat.launch.RestartAlarmModule;
import com.valsaro.minebex.compat.launch.StartupTimeModule;
import com.valsaro.minebex.compat.launch.StatInitModule;

/**
 * Maps a launch stage to its module: 1 application created, 2 splash created (launch start),
 * 4 home laid out, 8 home resumed (launch end), 16 home created, 32 splash left.
 */
public final class LaunchFactory {

    private LaunchFactory() {
    }

    /**
     * Each call builds a fresh module, so no module object is shared between stages or calls. The
     * codes are single powers of two. A combined value such as 3, or any other number, falls to
     * default and throws IllegalArgumentException.
     */
    public static Runnable createModule(int module, AppCompatActivity activity) {
        switch (module) {
            case 1:
                return new AppCreateLaunch(activity);
            case 2:
                return new RestartAlarmModule(activity);
            case 4:
                return new HbSceneLaunch(activity);
            case 8:
                return new StartupTimeModule(activity);
            case 16:
                return new HomeStartupModule(activity);
            case 32:
                return new StatInitModule(activity);
            default:
                throw new IllegalArgumentException("Unknown launch module " + module);
        }
    }
}
