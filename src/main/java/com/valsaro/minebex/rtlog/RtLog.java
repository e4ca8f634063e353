package com.valsaro.minebex.rtlog;

/**
 * Front of the real-time log, one logger per log type.
 */
public final class RtLog {

    private RtLog() {
    }

    /** Entries of type "alert" (exposures and other events watched live). */
    public static final class Alert {
        private static final Alert INSTANCE = new Alert();

        public static Alert getInstance() {
            return INSTANCE;
        }

        public void log(String event, String content) {
            RtLogManager.Holder.getInstance().log("alert", event, content);
        }
    }
}
