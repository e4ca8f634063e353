package com.valsaro.minebex.core;

/**
 * Runs a URL action; see {@link Router2}.
 */
public final class ActionDispatcher {
    private ActionDispatcher() {
    }

    public static Object dispatch(String url) {
        return Router2.execute(url);
    }
}
