/*
 * Parses decimal int and long text after trimming surrounding whitespace, and returns a default
 * instead of throwing on null or invalid input.
 */
package com.valsaro.minebex.utils;

/** Lenient number parsing: text that is empty or not a number gives the default. */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            // Example: " 42 " gives 42, while "4.2", "" and "99999999999" (outside the int range)
            // give defValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
