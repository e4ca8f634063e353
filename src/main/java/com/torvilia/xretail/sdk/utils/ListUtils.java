package com.torvilia.xretail.sdk.utils;

import java.util.List;

/**
 * Checks on lists that may be null.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** A list is valid when it is there and has at least one item. */
    public static boolean isValid(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Two lists are equal when both are null, or both hold equal items in the same order. */
    public static boolean isEqual(List<?> a, List<?> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }
}
