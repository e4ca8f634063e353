package com.valsaro.minebex.analyse;

import com.minebex.common.analyse.Analytics;

import java.util.List;

/**
 * Run when the app stops: reports a page_end for every page still shown, then sends the queue.
 */
final class PendingPagesTask implements Runnable {
    private final PageTracker tracker;
    private final List<PageInfo> pages;

    PendingPagesTask(PageTracker tracker, List<PageInfo> pages) {
        this.tracker = tracker;
        this.pages = pages;
    }

    @Override
    public void run() {
        for (PageInfo info : pages) {
            if (info.isActive()) {
                PageTracker.reportPageEnd(info);
                info.startTime = System.currentTimeMillis();
            }
        }
        tracker.lastTimestamp = -1L;
        Analytics.getInstance().flush();
    }
}
