/*
 * Uses the Choreographer frame callback to charge the time of slow frames to the page named in
 * currentPage, adding it both to pageTimes and to FrameReporter. start must be called to begin,
 * and each doFrame posts itself again so it runs every frame.
 */
package com.valsaro.minebex.analyse.frame;

import android.view.Choreographer;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures dropped frames while the app is in front: for each page the time lost in frames that
 * took longer than two vsyncs, in nanoseconds.
 */
public final class FrameTracker implements Choreographer.FrameCallback {
    private static final long FRAME_NANOS = 16600000L;
    private static FrameTracker instance;

    public String currentPage;
    public long lastFrameTimeNanos;
    public final Map<String, Long> pageTimes = new HashMap<>();

    public static synchronized FrameTracker getInstance() {
        if (instance == null) {
            instance = new FrameTracker();
        }
        return instance;
    }

    public void start() {
        // Resetting to zero makes the first frame after start only record a baseline.
        lastFrameTimeNanos = 0L;
        // Removing first keeps a repeated start from registering the callback twice.
        Choreographer.getInstance().removeFrameCallback(this);
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (lastFrameTimeNanos != 0L && currentPage != null) {
            // Example: a 50 ms gap gives 33.4 ms lost, which is counted; a 30 ms gap gives 13.4
            // ms, which is ignored. Frames are counted only when the gap exceeds 33.2 ms.
            long lost = frameTimeNanos - lastFrameTimeNanos - FRAME_NANOS;
            if (lost > FRAME_NANOS) {
                Long sum = pageTimes.get(currentPage);
                pageTimes.put(currentPage, (sum != null ? sum : 0L) + lost);
                FrameReporter.getInstance().add(currentPage, lost);
            }
        }
        lastFrameTimeNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
