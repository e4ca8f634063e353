package com.minebex.log;

import android.util.Log;

import com.valsaro.minebex.utils.LogUtils;

/**
 * Tagged logging. A logger for one tag comes from {@link #tag}, {@link #getLogger}, {@link #with},
 * {@link #withTag} or {@link #get} (all the same); the static methods log under the default tag.
 * Debug and info lines are written only while the app runs in debug mode.
 */
public final class Log2 {

    public static final String DEFAULT_TAG = "Log2";

    private Log2() {
    }

    public static boolean isDebug() {
        return LogUtils.isDebug;
    }

    public static TagLogger tag(String tag) {
        return new TagLogger(tag);
    }

    public static TagLogger getLogger(String tag) {
        return tag(tag);
    }

    public static TagLogger with(String tag) {
        return tag(tag);
    }

    public static TagLogger withTag(String tag) {
        return tag(tag);
    }

    public static TagLogger get(String tag) {
        return tag(tag);
    }

    public static void log(String msg) {
        tag(DEFAULT_TAG).log(msg);
    }

    public static void info(String msg) {
        tag(DEFAULT_TAG).info(msg);
    }

    public static void error(String tag, Throwable e) {
        tag(tag).exception(e);
    }

    /** Logger bound to one tag. */
    public static final class TagLogger {
        private final String tag;

        TagLogger(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
        }

        public void d(String msg) {
            if (isDebug()) {
                Log.d(tag, String.valueOf(msg));
            }
        }

        public void debug(String msg) {
            d(msg);
        }

        public void log(String msg) {
            d(msg);
        }

        public void i(String msg) {
            if (isDebug()) {
                Log.i(tag, String.valueOf(msg));
            }
        }

        public void info(String msg) {
            i(msg);
        }

        /** Logs msg under this logger's tag, prefixed by the caller's own sub-tag. */
        public void info(String subTag, String msg) {
            i(subTag + ": " + msg);
        }

        /** Records a named event (systemStart, systemEnd, ...). */
        public void event(String name) {
            Log.i(tag, "event: " + name);
        }

        public void e(String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void error(String msg) {
            e(msg);
        }

        public void exception(Throwable e) {
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
