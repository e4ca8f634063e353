package com.valsaro.minebex.debugdevelopsdk.debugdevelop.util;

/**
 * Argument checks of the debug tools.
 */
public final class Checks {

    private Checks() {
    }

    /** Returns the value; throws NullPointerException naming it when it is null. */
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " == null");
        }
        return value;
    }
}
