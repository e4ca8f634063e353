package com.valsaro.minebex.core;

/**
 * Keeps the listener that {@link Router2} tells of every action.
 */
public final class ActionCenter {
    private static Router2.ActionListener listener;

    private ActionCenter() {
    }

    public static void setListener(Router2.ActionListener actionListener) {
        listener = actionListener;
    }

    static Router2.ActionListener getListener() {
        return listener;
    }
}
