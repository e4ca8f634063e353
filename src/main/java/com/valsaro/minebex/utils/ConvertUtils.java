package com.valsaro.minebex.utils;

/** Number parsing of {@link NumberUtils}. */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static long parseNumber(String text) {
        return NumberUtils.parseLong(text);
    }
}
