package com.torvilia.xretail.start;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsaro.minebex.MineBexApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app started again on the same device: what the last start stored in its shared preferences
 * (session, account, the server's config) and databases (the crash kit's log) is in place before
 * the app is created, and it talks to the same API stand-in. A test (or the start command) calls
 * {@link #keep} at the end of one start and names this class in @Config(application = ...) for the next.
 */
public class RelaunchedApp extends MineBexApplication {

    private static Map<String, Map<String, ?>> kept;
    private static ApiServerHandle keptServer;
    private static File keptDatabases;

    /**
     * Keeps the running app's shared preferences, its databases and its API stand-in (left running) for the next start;
     * the running app's run ends (AppDriver.endRun).
     */
    public static void keep(ApiServerHandle api) {
        AppDriver.endRun();
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(RelaunchedApp.class.getClassLoader(),
                "android.app.QueuedWork"), "waitToFinish");
        Context app = RuntimeEnvironment.getApplication();
        kept = new HashMap<>();
        String[] files = new File(app.getDataDir(), "shared_prefs").list();
        for (String file : files == null ? new String[0] : files) {
            String name = file.replaceFirst("\\.xml$", "");
            kept.put(name, new HashMap<>(app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll()));
        }
        keptServer = api;
        keptDatabases = app.getDatabasePath("x").getParentFile();
    }

    /** The API stand-in the last start talked to, still running with its state. */
    public static ApiServerHandle server() {
        if (keptServer == null) {
            throw new IllegalStateException("no earlier start was kept");
        }
        return keptServer;
    }

    @Override
    protected void attachBaseContext(Context base) {
        if (keptServer != null) {
            System.setProperty("minebex.api.baseUrl", keptServer.server.getBaseUrl());
        }
        for (Map.Entry<String, Map<String, ?>> prefs : kept == null ? Set.<Map.Entry<String, Map<String, ?>>>of() : kept.entrySet()) {
            SharedPreferences.Editor editor = base.getSharedPreferences(prefs.getKey(), Context.MODE_PRIVATE).edit();
            for (Map.Entry<String, ?> value : prefs.getValue().entrySet()) {
                Object v = value.getValue();
                if (v instanceof Boolean) {
                    editor.putBoolean(value.getKey(), (Boolean) v);
                } else if (v instanceof Integer) {
                    editor.putInt(value.getKey(), (Integer) v);
                } else if (v instanceof Long) {
                    editor.putLong(value.getKey(), (Long) v);
                } else if (v instanceof Float) {
                    editor.putFloat(value.getKey(), (Float) v);
                } else if (v instanceof Set) {
                    editor.putStringSet(value.getKey(), (Set<String>) v);
                } else {
                    editor.putString(value.getKey(), (String) v);
                }
            }
            editor.commit();
        }
        databases(base);
        super.attachBaseContext(base);
    }

    /**
     * The last start's databases put back; and, as in a new process, none of its uncaught-exception handlers and
     * no developer tools set up yet (the developer screen's button sets them up once per process).
     */
    private static void databases(Context base) {
        File[] files = keptDatabases == null ? null : keptDatabases.listFiles();
        File into = base.getDatabasePath("x").getParentFile();
        for (File file : files == null ? new File[0] : files) {
            try {
                into.mkdirs();
                java.nio.file.Files.copy(file.toPath(), new File(into, file.getName()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        ReflectionHelpers.setStaticField(com.minebex.app.bbdevsdk.DevTools.class, "initialized", false);
        ReflectionHelpers.setStaticField(com.minebex.app.bbdevsdk.DevTools.class, "toolShown", false);
        com.minebex.app.bbdevsdk.base.PageManager.PageRouter.getInstance().pages.clear();
    }
}
