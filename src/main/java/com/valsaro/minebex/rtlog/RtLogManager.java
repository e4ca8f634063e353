package com.valsaro.minebex.rtlog;

import com.valsaro.minebex.rtlog.config.RtLogSwitch;

/**
 * The real-time log: each entry is printed and handed to the uploader while the switch is on.
 */
public final class RtLogManager {
    public volatile RtLogUploader uploader;
    public volatile RtLogPrinter printer;

    private RtLogManager() {
    }

    public static final class Holder {
        private static final RtLogManager INSTANCE = new RtLogManager();

        public static RtLogManager getInstance() {
            return INSTANCE;
        }
    }

    public void log(String type, String event, String content) {
        if (!RtLogSwitch.isEnabled()) {
            return;
        }
        RtLogPrinter p = printer;
        if (p != null) {
            p.print(type, event, content);
        }
        RtLogUploader u = uploader;
        if (u != null) {
            u.add(type, event, content);
        }
    }
}
