package com.minebex.android.alert;

/**
 * One of the alerts a screen shows in turn (guides, pop-ups). {@link #show(String)} tries to show
 * it with its data (JSON) and says whether it is showing; an alert implements either
 * {@link #show(String)} or {@link #tryShow(String)}.
 */
public interface Alert {
    default boolean show(String data) {
        return tryShow(data);
    }

    default boolean tryShow(String data) {
        return false;
    }
}
