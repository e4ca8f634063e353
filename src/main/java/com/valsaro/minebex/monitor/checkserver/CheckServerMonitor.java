/*
 * Checks a status file over HTTP away from the caller's thread, then shows a status page from the
 * next activity handed to checkServerResult. start runs check on the ThreadPool and stores the
 * result in the shared pendingUrl, with null meaning nothing to show. checkServerResult reads that
 * value and clears it, so it finds something only after a check has finished.
 */
package com.valsaro.minebex.monitor.checkserver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.minebex.log.Log2;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.core.ThreadPool;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the server status file (ConfigManager.getCheckServerUrl) each time the app comes to the
 * foreground. When the file reports the service down (a "status" other than 0 or "ok"), the next
 * activity resumed opens the server status page (AppConfig.checkServerActivity) once, with the
 * file's "url" or else the status URL.
 */
public final class CheckServerMonitor {
    private static final String TAG = "CheckServerMonitor";
    /**
     * Written by the background check and cleared by checkServerResult before it opens the page,
     * so each failed check opens the page at most once.
     */
    private static volatile String pendingUrl;
    /**
     * True from the moment a check is handed to the pool until its run ends in the finally block,
     * so calls to start in between return without starting another check.
     */
    private static volatile boolean checking;

    private CheckServerMonitor() {
    }

    public static void start() {
        if (checking) {
            return;
        }
        final String statusUrl = ConfigManager.getInstance().getCheckServerUrl();
        if (TextUtils.isEmpty(statusUrl)) {
            return;
        }
        // Set before execute so that a second start during the check is ignored.
        checking = true;
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A check that finds the service up returns null, which also drops a URL left
                    // by an earlier failed check.
                    pendingUrl = check(statusUrl);
                } catch (Exception e) {
                    Log2.withTag(TAG).error("status check failed: " + e);
                } finally {
                    checking = false;
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    static String check(String statusUrl) throws Exception {
        Request request = new Request.Builder().url(statusUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            Map<String, Object> status = new Gson().fromJson(response.body().string(), Map.class);
            // An answer with no "status" key counts as no outage.
            if (status == null || !status.containsKey("status")) {
                return null;
            }
            Object value = status.get("status");
            // Gson reads JSON numbers in an untyped Map as Double, so {"status":0} gives 0.0,
            // whose text is "0.0" and not "0"; the Number test catches it. {"status":"ok"} is up,
            // and {"status":1} is down.
            boolean up = "ok".equals(String.valueOf(value))
                    || (value instanceof Number && ((Number) value).intValue() == 0);
            if (up) {
                return null;
            }
            Object url = status.get("url");
            // With {"status":1} and no usable "url", the status URL itself is returned.
            return url != null && !TextUtils.isEmpty(url.toString()) ? url.toString() : statusUrl;
        }
    }

    /** Opens the status page when the last check found the service down. */
    public static void checkServerResult(Activity activity) {
        String url = pendingUrl;
        if (url == null || activity == null || TextUtils.isEmpty(AppConfig.checkServerActivity)) {
            return;
        }
        // Cleared before the class test, so a pending result is used up even when the status page
        // is already on screen.
        pendingUrl = null;
        if (activity.getClass().getName().equals(AppConfig.checkServerActivity)) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity, AppConfig.checkServerActivity));
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
