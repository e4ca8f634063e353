package com.valsaro.minebex.analyse.frame;

import com.minebex.common.analyse.Analytics;
import com.minebex.log.Log2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the frame drops that FrameTracker sees and sends them as one frame_skip event per
 * page.
 */
public final class FrameReporter {
    private static FrameReporter instance;

    private final Map<String, Long> pending = new HashMap<>();
    private final List<String> reported = new ArrayList<>();

    public static synchronized FrameReporter getInstance() {
        if (instance == null) {
            instance = new FrameReporter();
        }
        return instance;
    }

    synchronized void add(String page, long lostNanos) {
        Long sum = pending.get(page);
        pending.put(page, (sum != null ? sum : 0L) + lostNanos);
    }

    /** Sends the collected drops (as frame counts) and starts over. */
    public synchronized void report() {
        reported.clear();
        for (Map.Entry<String, Long> entry : pending.entrySet()) {
            Map<String, Object> map = new HashMap<>();
            map.put("page", entry.getKey());
            map.put("frames", entry.getValue() / 16600000L);
            Analytics.getInstance().track("frame_skip", map);
            reported.add(entry.getKey() + ":" + entry.getValue() / 16600000L);
        }
        pending.clear();
    }

    /** Writes the last report to the log (debug builds). */
    public synchronized void reportPending() {
        for (String line : reported) {
            Log2.getLogger("FrameInfo").d(line);
        }
    }
}
