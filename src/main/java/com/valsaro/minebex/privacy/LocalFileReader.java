package com.valsaro.minebex.privacy;

import android.content.Context;

import java.io.IOException;

/**
 * Reads the local JSON files shipped with the app (assets), the last fallback of cached data.
 */
public final class LocalFileReader {
    private LocalFileReader() {
    }

    public static String readText(Context context, String fileName) throws IOException {
        return AssetFileUtils.readAsString(context, fileName);
    }
}
