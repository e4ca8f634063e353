package com.valsaro.minebex.monitor.page;

import com.minebex.log.Log2;
import com.valsaro.minebex.analyse.PageInfo;

/**
 * Told of every page start and stop by the page tracker. Logs how long each page stayed on
 * screen; subclasses add their own fields to the page before or after.
 */
public class BasePageMonitor {
    private static final String TAG = "PageMonitor";

    public void onPageStart(PageInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }
        Log2.withTag(TAG).debug("page start: " + pageInfo.pageName + " router: " + pageInfo.router);
    }

    public void onPageStop(PageInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }
        long stay = pageInfo.startTime > 0 ? System.currentTimeMillis() - pageInfo.startTime : 0;
        Log2.withTag(TAG).info("page stop: " + pageInfo.pageName + " router: " + pageInfo.router + " stay: " + stay + "ms");
    }
}
