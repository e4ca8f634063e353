package com.valsaro.minebex.remotetest.floatbutton;

/**
 * States of the remote test connection, as sent in message arg1 and kept by
 * RemoteStatusReporter.
 */
public final class ConnectState {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private ConnectState() {
    }
}
