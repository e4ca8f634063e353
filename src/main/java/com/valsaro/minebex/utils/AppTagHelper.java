package com.valsaro.minebex.utils;

import com.valsaro.minebex.AppConfig;

import java.util.ArrayList;

/** The app's tags (AppConfig.tags). */
public final class AppTagHelper {

    private AppTagHelper() {
    }

    /** Adds tag to AppConfig.tags once. */
    public static void setTag(String tag) {
        if (AppConfig.tags == null) {
            AppConfig.tags = new ArrayList<>();
        }
        if (!AppConfig.tags.contains(tag)) {
            AppConfig.tags.add(tag);
        }
    }
}
