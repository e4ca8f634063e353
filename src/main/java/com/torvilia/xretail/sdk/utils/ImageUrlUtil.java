/*
 * Rewrites remote .jpg, .wep or .png image URLs to a 320x320 thumbnail variant unless the config
 * disables it. Local file: URLs, other extensions and empty input pass through unchanged.
 */
package com.torvilia.xretail.sdk.utils;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.config.ConfigManager;

public final class ImageUrlUtil {
    public static String appendThumbnailSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.startsWith("file:") && (url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".wep") || url
                .toLowerCase().endsWith(".png"))) {
            if (!ConfigManager.getInstance().isImgurl250SurfixDisabled()) {
                // Any existing "!" suffix is cut first, e.g. "a.jpg!100x100.jpg" becomes
                // "a.jpg!320x320.jpg".
                if (url.contains("!")) {
                    url = url.substring(0, url.lastIndexOf("!"));
                }
                url += "!320x320.jpg";
            }
        }
        return url;
    }
}
