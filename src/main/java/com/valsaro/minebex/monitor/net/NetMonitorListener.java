/*
 * Times each OkHttp call from callStart to callEnd or callFailed, and logs it under its API-method
 * header or, without one, its URL. Start times are kept in a concurrent map keyed by the Call, and
 * each end removes its entry.
 */
package com.valsaro.minebex.monitor.net;

import com.minebex.log.Log2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Network events of every call the request executor makes: logs each call's API method (or
 * URL) with its duration, and failures with their cause.
 */
public final class NetMonitorListener extends EventListener {
    private static final String TAG = "NetMonitor";
    private final Map<Call, Long> startTimes = new ConcurrentHashMap<>();

    @Override
    public void callStart(Call call) {
        startTimes.put(call, System.nanoTime());
    }

    @Override
    public void callEnd(Call call) {
        Log2.withTag(TAG).debug(name(call) + " done in " + elapsedMs(call) + "ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Log2.withTag(TAG).error(name(call) + " failed after " + elapsedMs(call) + "ms: " + ioe);
    }

    private long elapsedMs(Call call) {
        Long start = startTimes.remove(call);
        // Returns -1 when no start was recorded. The nanosecond gap divided by 1,000,000 gives ms,
        // so 250,000,000 ns logs 250.
        return start == null ? -1 : (System.nanoTime() - start) / 1000000L;
    }

    private static String name(Call call) {
        String method = call.request().header("X-API-Method");
        return method != null ? method : call.request().url().toString();
    }
}
