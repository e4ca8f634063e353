package com.valsaro.minebex.utils.risk;

import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Start-up risk check: init gathers facts about the device that a risk check looks at
 * (emulator, debuggable build, OS version, model); start reports them as the
 * "start_up_risk_event" analytics event.
 */
public final class RiskManager {

    private static Map<String, Object> deviceFacts;

    private RiskManager() {
    }

    public static synchronized void init() {
        Map<String, Object> facts = new HashMap<>();
        facts.put("is_emulator", DeviceUtils.isEmulator() ? 1 : 0);
        facts.put("is_debuggable", DeviceUtils.isDebuggable() ? 1 : 0);
        facts.put("os_version", DeviceUtils.getOsVersion());
        facts.put("model", DeviceUtils.getModel());
        deviceFacts = facts;
    }

    public static synchronized void start() {
        if (deviceFacts == null) {
            init();
        }
        Analytics.getInstance().track("start_up_risk_event", deviceFacts);
    }
}
