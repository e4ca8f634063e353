package com.valsaro.minebex.rtlog;

import android.text.TextUtils;

import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.config.HBConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Upload settings of the real-time log, read from the remote config (rtlog_min_interval and
 * rtlog_retry_interval in seconds, rtlog_max_count, rtlog_blacklist comma separated); a setting the
 * config lacks keeps its default.
 */
public final class RtLogParams {
    /** Least time between two uploads, ms. */
    public long minIntervalMs = 30_000L;
    /** Entries that make an upload due at once. */
    public int maxCount = 20;
    /** Wait after a failed upload, ms. */
    public long retryIntervalMs = 60_000L;
    /** Log types never uploaded. */
    public final Set<String> blacklist = new HashSet<>();

    public RtLogParams() {
        HBConfig config = ConfigManager.getInstance().config;
        if (config == null) {
            return;
        }
        if (config.mRtlogMinInterval > 0) {
            minIntervalMs = config.mRtlogMinInterval * 1000L;
        }
        if (config.mRtlogMaxCount > 0) {
            maxCount = config.mRtlogMaxCount;
        }
        if (!TextUtils.isEmpty(config.mRtlogRetryInterval)) {
            try {
                retryIntervalMs = Long.parseLong(config.mRtlogRetryInterval.trim()) * 1000L;
            } catch (NumberFormatException ignored) {
            }
        }
        if (!TextUtils.isEmpty(config.mRtlogBlacklist)) {
            for (String type : config.mRtlogBlacklist.split(",")) {
                if (!TextUtils.isEmpty(type.trim())) {
                    blacklist.add(type.trim());
                }
            }
        }
    }
}
