package com.valsaro.minebex.imageloader.okhttp;

/**
 * How image URLs are fetched: over https, over http, or as given. The mode is applied to every
 * image URL by {@link #apply(String)}; changing it takes effect for the next load.
 */
public final class ImageHttpsConfig {
    /** Image URLs are turned to http. */
    public static final int MODE_HTTP = 0;
    /** Image URLs are turned to https. */
    public static final int MODE_HTTPS = 1;
    /** Image URLs are used as given. */
    public static final int MODE_ORIGINAL = 2;

    private static volatile int sMode = MODE_ORIGINAL;
    private static volatile boolean sCharlesEnabled;

    private ImageHttpsConfig() {
    }

    public static void setMode(int mode) {
        sMode = mode;
    }

    /** Same as {@link #setMode}: the link type switch of the remote config. */
    public static void setImgLinkType(int type) {
        setMode(type);
    }

    public static int getMode() {
        return sMode;
    }

    public static void setEnabled(boolean https) {
        sMode = https ? MODE_HTTPS : MODE_HTTP;
    }

    public static void setHttpsEnabled(boolean https) {
        setEnabled(https);
    }

    public static boolean isEnabled() {
        return sMode == MODE_HTTPS;
    }

    /** Whether a debugging proxy is in use; the client is rebuilt by the caller after a change. */
    public static void setCharlesEnabled(boolean enabled) {
        sCharlesEnabled = enabled;
    }

    public static void setCharlesHttpsEnabled(boolean enabled) {
        setCharlesEnabled(enabled);
    }

    /** The URL with its scheme set by the mode; other URLs (files, resources) are left alone. */
    public static String apply(String url) {
        if (url == null) {
            return null;
        }
        int mode = sMode;
        if (mode == MODE_HTTPS && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        if (mode == MODE_HTTP && url.startsWith("https://")) {
            return "http://" + url.substring("https://".length());
        }
        if (url.startsWith("//")) {
            return (mode == MODE_HTTP ? "http:" : "https:") + url;
        }
        return url;
    }
}
