package com.minebex.android.handler;

import com.minebex.android.alert.Alert;

/**
 * An alert driven by data: {@link #handle(String)} takes the data (JSON) and shows what it
 * describes, returning whether anything is showing.
 */
public interface DataHandler extends Alert {
    boolean handle(String data);

    @Override
    default boolean show(String data) {
        return handle(data);
    }
}
