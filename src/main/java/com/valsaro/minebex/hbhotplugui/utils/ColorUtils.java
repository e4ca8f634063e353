package com.valsaro.minebex.hbhotplugui.utils;

import android.text.TextUtils;

/**
 * Colour strings from cell JSON.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Gives the "#RRGGBB" / "#AARRGGBB" form Color.parseColor reads: "ff0000" and "0xff0000"
     * become "#ff0000"; a value that already starts with '#' is kept. Null or empty stays as is.
     */
    public static String formatColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return color;
        }
        String value = color.trim();
        if (value.startsWith("#")) {
            return value;
        }
        if (value.startsWith("0x") || value.startsWith("0X")) {
            value = value.substring(2);
        }
        return "#" + value;
    }
}
