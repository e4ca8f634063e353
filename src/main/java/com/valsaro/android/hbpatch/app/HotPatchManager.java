/*
 * Holds the application delegate for hot patching and installs Tinker for it at most once per
 * process. attach() only stores the delegate, and init() only logs whether one is attached.
 */
package com.valsaro.android.hbpatch.app;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Attaches the hot patch support to the application delegate and installs Tinker for it, once.
 */
public final class HotPatchManager {

    static ApplicationLike applicationLike;
    static boolean debugMode;
    private static boolean installed;

    private HotPatchManager() {
    }

    public static void attach(ApplicationLike like) {
        applicationLike = like;
    }

    public static void init() {
        TinkerLog.i("HotPatchManager", "init, attached: %s", String.valueOf(applicationLike != null));
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void register(ApplicationLike like) {
        // A later register() returns here without replacing applicationLike, so the first delegate
        // is kept.
        if (installed) {
            return;
        }
        applicationLike = like;
        TinkerInstaller.install(like);
        // Set only after install returns, so if install throws, the next register() tries again.
        installed = true;
    }
}
