/*
 * Entries wait in a list guarded by this object's lock. add appends an entry and, when a batch is
 * due, hands a copy of the list to the analytics reporter as "logs" with its "count", then empties
 * the list; flush sends whatever waits at once.
 */
package com.valsaro.minebex.rtlog;

import android.content.Context;

import com.minebex.common.analyse.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects real-time log entries and sends them in batches on the analytics report channel
 * "rtlog": when maxCount entries are waiting, or on the first entry after minInterval.
 */
public final class RtLogUploader {
    private final Context context;
    private final RtLogParams params;
    private final List<Map<String, Object>> pending = new ArrayList<>();
    /**
     * 0 until the first upload, so the first entry added is sent alone, at once.
     */
    private long lastUploadTime;

    public RtLogUploader(Context context, RtLogParams params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    public synchronized void add(String type, String event, String content) {
        if (params.blacklist.contains(type)) {
            return;
        }
        Map<String, Object> entry = new HashMap<>();
        entry.put("type", type);
        entry.put("event", event);
        entry.put("content", content);
        entry.put("time", System.currentTimeMillis());
        pending.add(entry);
        long now = System.currentTimeMillis();
        // With maxCount 20 and minInterval 30000 ms, entries added 10 s after an upload wait; the
        // 20th entry, or any entry 30 s or more after that upload, sends the batch.
        if (pending.size() >= params.maxCount || now - lastUploadTime >= params.minIntervalMs) {
            upload(now);
        }
    }

    public synchronized void flush() {
        if (!pending.isEmpty()) {
            upload(System.currentTimeMillis());
        }
    }

    private void upload(long now) {
        Map<String, Object> batch = new HashMap<>();
        batch.put("logs", new ArrayList<>(pending));
        batch.put("count", pending.size());
        pending.clear();
        lastUploadTime = now;
        Analytics.getReporter().report("rtlog", batch, "rtlog");
    }
}
