package com.valsaro.minebex.netlibrary.status;

/**
 * The device's network state as last seen: {@link #CONNECTED} or {@link #DISCONNECTED}.
 * Seeded at start and kept up to date by {@link NetWorkChangeReceiver}.
 */
public final class NetWorkStatus {
    public static final int CONNECTED = 1;
    public static final int DISCONNECTED = 10;

    private static final NetWorkStatus INSTANCE = new NetWorkStatus();

    public volatile int state = CONNECTED;

    private NetWorkStatus() {
    }

    public static NetWorkStatus getInstance() {
        return INSTANCE;
    }
}
