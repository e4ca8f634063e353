package com.valsaro.minebex.module.hybird;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.valsaro.minebex.AppContext;

import java.io.File;

/**
 * URLs of hybrid (web) pages, and the offline copy of their static files.
 * <p>
 * Offline files live under {@code <app data dir>/webcache/<host>/<path>}, for the offline version recorded in
 * {@link #getPreferences} (written by {@link LoadCacheServcie}); a web view serves such a file in place of the
 * network request for the same URL.
 */
public final class HybridUrlUtils {
    static final String PREFS_NAME = "hybrid_cache";
    static final String KEY_OFFLINE_VERSION = "offline_version";
    static final String KEY_SKIN_OFFLINE_VERSION = "skin_offline_version";
    static final String CACHE_DIR = "webcache";

    /** Offline version in use; null until read from the preferences (reset when the cache is cleared). */
    public static String offlineVersion;
    /** Offline version of the skin files; null until read from the preferences. */
    public static String skinOfflineVersion;

    private HybridUrlUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static File getCacheDir(Context context) {
        return new File(context.getApplicationInfo().dataDir, CACHE_DIR);
    }

    /**
     * A page URL ready to load: trimmed, and a scheme-relative "//host/path" given https.
     */
    public static String convertUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            u = "https:" + u;
        }
        return u;
    }

    /** Same as {@link #convertUrl}. */
    public static String normalize(String url) {
        return convertUrl(url);
    }

    /** Same as {@link #convertUrl}. */
    public static String normalizeUrl(String url) {
        return convertUrl(url);
    }

    /** Same as {@link #convertUrl}. */
    public static String processUrl(String url) {
        return convertUrl(url);
    }

    /**
     * The offline copy of a static file, as a file:// URL, or null when there is none.
     *
     * @param url the file's http(s) URL without query
     */
    public static String getOfflineFilePath(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        Context context = AppContext.getApplication();
        if (context == null) {
            return null;
        }
        if (offlineVersion == null) {
            offlineVersion = getPreferences(context).getString(KEY_OFFLINE_VERSION, "");
        }
        if (TextUtils.isEmpty(offlineVersion)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path) || path.endsWith("/") || path.contains("..")) {
            return null;
        }
        File file = new File(new File(getCacheDir(context), host), path);
        if (!file.isFile()) {
            return null;
        }
        return "file://" + file.getAbsolutePath();
    }

    /** The MIME type of a URL by its file extension; text/html when it has none known. */
    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "text/html";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "text/html";
        }
        String ext = path.substring(dot + 1).toLowerCase();
        if ("js".equals(ext)) {
            return "application/javascript";
        }
        if ("css".equals(ext)) {
            return "text/css";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "text/html";
    }
}
