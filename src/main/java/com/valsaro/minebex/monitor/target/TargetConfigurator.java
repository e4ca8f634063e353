package com.valsaro.minebex.monitor.target;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Performance targets from the remote config (mPerTargets): metric name to limit, for example
 * "memory" in MB or "sample_interval" in seconds. The monitors read them here.
 */
public final class TargetConfigurator {
    private static final Map<String, String> targets = new HashMap<>();

    private TargetConfigurator() {
    }

    public static synchronized void apply(Map<String, String> config) {
        targets.clear();
        if (config != null) {
            targets.putAll(config);
        }
    }

    public static synchronized long getTarget(String name, long defaultValue) {
        String value = targets.get(name);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
