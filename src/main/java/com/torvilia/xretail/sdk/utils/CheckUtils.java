package com.torvilia.xretail.sdk.utils;

/**
 * Null checks for models that may be missing from an answer.
 */
public final class CheckUtils {
    private CheckUtils() {
    }

    public static boolean isValid(Object o) {
        return o != null;
    }
}
