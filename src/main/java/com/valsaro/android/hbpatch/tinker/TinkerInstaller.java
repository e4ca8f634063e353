/*
 * Downloads a hot fix patch on a background thread and hands the saved file to Tinker. It then
 * reports the outcome through HotfixEvents as "hotfix_fetch", with the url, the app version and
 * "fetched" or "failed". lastUrl is shared between the calling thread and the download thread. It
 * blocks a repeat fetch of the same URL unless forced, and it is cleared on failure so that a
 * retry goes through.
 */
package com.valsaro.android.hbpatch.tinker;

import android.app.Application;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.valsaro.android.hbpatch.app.event.HotfixEvents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The patch manager of one installed Tinker: fetches a patch file from its URL and hands it to
 * Tinker, which applies it at the next start.
 */
public final class TinkerInstaller {

    private final Application application;
    private final Tinker tinker;
    private final String appVersion;
    private final boolean debug;
    private String lastUrl;

    private TinkerInstaller(Application application, Tinker tinker, String appVersion, boolean debug) {
        this.application = application;
        this.tinker = tinker;
        this.appVersion = appVersion;
        this.debug = debug;
    }

    /**
     * Builds the manager only; Tinker must already be set up by the caller. patchUrl becomes
     * lastUrl, so an unforced fetchPatch of that same URL is skipped. A null debug counts as
     * false.
     */
    public static TinkerInstaller install(Application application, Tinker tinker, String patchUrl, String appVersion, Boolean debug) {
        TinkerInstaller installer = new TinkerInstaller(application, tinker, appVersion, debug != null && debug);
        installer.lastUrl = patchUrl;
        return installer;
    }

    public void fetchPatch(boolean force, final String url) {
        if (url == null || url.isEmpty() || (!force && url.equals(lastUrl))) {
            return;
        }
        // Recorded before the thread starts, so a second call with the same URL is skipped while
        // this download is still running.
        lastUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> result = new HashMap<>();
                result.put("url", url);
                result.put("version", appVersion);
                try {
                    // The same cache file every time, overwritten by each download.
                    File patch = new File(application.getCacheDir(), "hotfix_patch.apk");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(patch)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (tinker != null && tinker.isTinkerEnabled()) {
                        com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(application, patch.getAbsolutePath());
                    }
                    result.put("result", "fetched");
                } catch (Exception e) {
                    // Clears the mark only if no newer URL has replaced it, so a failed older
                    // download does not reopen a newer one.
                    if (url.equals(lastUrl)) {
                        lastUrl = null;
                    }
                    if (debug) {
                        TinkerLog.e("TinkerInstaller", "patch fetch failed: %s", e.toString());
                    }
                    result.put("result", "failed");
                }
                HotfixEvents.post("hotfix_fetch", result);
            }
        }).start();
    }
}
