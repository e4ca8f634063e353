package com.valsaro.minebex.analyse.startup;

import com.valsaro.minebex.analyse.launch.LaunchTimer;

/**
 * Marks the start-up stages of the home screen in the {@link LaunchTimer}.
 */
public final class AnalyseTracker {
    private static final AnalyseTracker INSTANCE = new AnalyseTracker();

    public static AnalyseTracker getInstance() {
        return INSTANCE;
    }

    public void mark(int stage) {
        LaunchTimer.getInstance().markStage(stage);
    }
}
