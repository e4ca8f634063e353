package com.minebex.android.reporter.core.api;

import java.util.Map;

/**
 * Adds its part of the device description to a report.
 */
public interface Collector {
    void collectDeviceInfo(Map<String, Object> reportedContent);
}
