package com.valsaro.minebex.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's clock and time formats. The clock is the wall time read at the last sync, moved on by
 * the elapsed real time since then, so changing the device clock while the app runs does not move
 * it; {@link #syncTime()} (also run on each app start) reads the wall time again.
 * Times passed in are seconds unless a method says otherwise.
 */
public final class TimeUtils {

    private static long syncedWallMillis = System.currentTimeMillis();
    private static long syncedElapsedMillis = SystemClock.elapsedRealtime();

    private TimeUtils() {
    }

    public static synchronized void syncTime() {
        syncedWallMillis = System.currentTimeMillis();
        syncedElapsedMillis = SystemClock.elapsedRealtime();
    }

    public static void onAppStart() {
        syncTime();
    }

    /** Now, in milliseconds. */
    public static synchronized long currentTimeMillis() {
        return syncedWallMillis + (SystemClock.elapsedRealtime() - syncedElapsedMillis);
    }

    public static long getCurrentTimeMillis() {
        return currentTimeMillis();
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    private static long nowSeconds() {
        return currentTimeMillis() / 1000L;
    }

    /** Now in seconds, moved by offsetSeconds. */
    public static long getServerTime(long offsetSeconds) {
        return nowSeconds() + offsetSeconds;
    }

    public static long getTimestamp(long offsetSeconds) {
        return getServerTime(offsetSeconds);
    }

    /** Seconds from time to now: negative while time is still ahead. */
    public static long timeDiff(long time) {
        return nowSeconds() - time;
    }

    public static long getElapsedSeconds(long time) {
        return timeDiff(time);
    }

    public static boolean isExpired(long time) {
        return time <= nowSeconds();
    }

    public static boolean isPassed(long time) {
        return time <= nowSeconds();
    }

    public static boolean isStarted(long time) {
        return time <= nowSeconds();
    }

    public static boolean isAfterNow(long time) {
        return time > nowSeconds();
    }

    /** No time set. */
    public static boolean isEmpty(long time) {
        return time <= 0;
    }

    /** Both times on the same calendar day; each may be in seconds or in milliseconds. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(toMillis(time1));
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(toMillis(time2));
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** Values below 10^11 are taken as seconds (they would be 1973 as milliseconds). */
    private static long toMillis(long time) {
        return Math.abs(time) < 100000000000L ? time * 1000L : time;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** yyyy-MM-dd HH:mm:ss of a time in seconds or in milliseconds; 0 or less formats now. */
    public static String formatTime(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds > 0 ? toMillis(seconds) : currentTimeMillis());
    }

    /** yyyy-MM-dd HH:mm of a time in milliseconds. */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** A length of time in milliseconds as H:mm:ss. */
    public static String formatDuration(long millis) {
        return formatSeconds(millis / 1000L);
    }

    /** Seconds left before an unpaid order closes, as HH:mm:ss. */
    public static String formatCloseTime(long seconds) {
        return formatSeconds(seconds);
    }

    /** Seconds left to pay, as HH:mm:ss. */
    public static String formatPayTime(long seconds) {
        return formatSeconds(seconds);
    }

    private static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
