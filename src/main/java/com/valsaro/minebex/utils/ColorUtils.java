package com.valsaro.minebex.utils;

import android.graphics.Color;

/** Colour text (#RRGGBB, #AARRGGBB, or a colour name) to a colour int. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour, or transparent when the text is empty or not a colour. */
    public static int parseColor(String color) {
        if (!isValidColor(color)) {
            return Color.TRANSPARENT;
        }
        return Color.parseColor(color.trim());
    }

    public static boolean isValidColor(String color) {
        if (color == null || color.trim().isEmpty()) {
            return false;
        }
        try {
            Color.parseColor(color.trim());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
