package com.valsaro.minebex.utils;

import android.graphics.Typeface;

/** The typeface of countdown digits: fixed width, so the numbers do not shift as they change. */
public final class TypefaceUtils {

    private TypefaceUtils() {
    }

    public static Typeface getTypeface() {
        return Typeface.MONOSPACE;
    }
}
