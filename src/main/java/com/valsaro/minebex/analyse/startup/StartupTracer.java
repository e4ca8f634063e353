package com.valsaro.minebex.analyse.startup;

import com.valsaro.minebex.analyse.launch.LaunchTimer;

/**
 * Marks the start-up stages of the splash screen in the {@link LaunchTimer}.
 */
public final class StartupTracer {
    private static final StartupTracer INSTANCE = new StartupTracer();

    public static StartupTracer getInstance() {
        return INSTANCE;
    }

    public void trace(int stage) {
        LaunchTimer.getInstance().markStage(stage);
    }
}
