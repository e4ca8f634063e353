package com.valsaro.android.hbpatch.app;

import com.valsaro.android.hbpatch.tinker.TinkerInstaller;

/**
 * Loads a hot fix patch named by the app's config through the installed patch manager.
 */
public final class HotfixManager {

    public static TinkerInstaller patchManager;
    public static String channel;

    private HotfixManager() {
    }

    /**
     * @param force load even when the same patch was loaded before
     * @param url   where the patch is served
     */
    public static void loadHotfix(boolean force, String url) {
        if (patchManager != null) {
            patchManager.fetchPatch(force, url);
        }
    }

    public static void apply(boolean force, String url) {
        loadHotfix(force, url);
    }
}
