/*
 * Forwards cache-folder lookups unchanged to StorageUtils.getCacheDir and adds no logic of its
 * own.
 */
package com.valsaro.minebex.utils;

import android.content.Context;

import java.io.File;

/** The cache folders of {@link StorageUtils}. */
public final class CacheDirUtils {

    private CacheDirUtils() {
    }

    public static File getCacheDir(Context context, String name) {
        return StorageUtils.getCacheDir(context, name);
    }
}
