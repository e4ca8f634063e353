package com.valsaro.minebex.analyse;

import com.minebex.common.analyse.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs of the automatic tracking. Lines go to {@link #logger} (set by AppBootstrap); recorded
 * events are also sent as analytics events.
 */
public final class AutoDataLogger {
    private static AutoDataLogger instance;

    public AnalyseLogger logger;

    public static synchronized AutoDataLogger getInstance() {
        if (instance == null) {
            instance = new AutoDataLogger();
        }
        return instance;
    }

    public void log(String tag, String msg) {
        AnalyseLogger l = logger;
        if (l != null) {
            l.log(tag, msg);
        }
    }

    /** Logs and sends an auto_data event with the tag and message. */
    public void record(String tag, String msg) {
        log(tag, msg);
        Map<String, Object> map = new HashMap<>();
        map.put("tag", tag);
        map.put("msg", msg);
        Analytics.getInstance().track("auto_data", map);
    }

    public void logEvent(String tag, String msg) {
        record(tag, msg);
    }
}
