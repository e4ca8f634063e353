/*
 * Holds the last connection state in a static field and tells each registered listener of every
 * change, on the thread that calls updateStatus.
 */
package com.valsaro.minebex.remotetest.status;

import com.valsaro.minebex.remotetest.floatbutton.ConnectState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote test connection state, shared by the service and the float buttons that show it.
 */
public final class RemoteStatusReporter {

    public interface StatusListener {
        void onStatusChanged(int status);
    }

    public static volatile int status = ConnectState.DISCONNECTED;
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified; the loop runs
     * over the list as it was when the loop began.
     */
    private static final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    private RemoteStatusReporter() {
    }

    public static void updateStatus(int newStatus) {
        // Stored before notifying, so a listener that reads status sees the new value.
        status = newStatus;
        for (StatusListener listener : listeners) {
            listener.onStatusChanged(newStatus);
        }
    }

    public static void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }
}
