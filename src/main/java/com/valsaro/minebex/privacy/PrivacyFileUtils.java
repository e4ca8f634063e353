package com.valsaro.minebex.privacy;

import android.content.Context;

import java.io.IOException;

/**
 * Reads data files shipped with the app (assets), such as the default home category list that
 * can be shown before the privacy agreement allows network use.
 */
public final class PrivacyFileUtils {
    private PrivacyFileUtils() {
    }

    public static String readString(Context context, String fileName) throws IOException {
        return AssetFileUtils.readAsString(context, fileName);
    }
}
