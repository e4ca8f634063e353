package com.valsaro.minebex.utils;

/** Day checks of {@link TimeUtils}, which keeps the clock. */
public final class DateUtils {

    private DateUtils() {
    }

    public static long getCurrentTime() {
        return TimeUtils.getCurrentTime();
    }

    public static boolean isSameDay(long time1, long time2) {
        return TimeUtils.isSameDay(time1, time2);
    }
}
