// Stand-in for the unserved Huawei HMS 2.x SDK (com.huawei.hms.api): written from the app's calls
// only. A connection to the HMS app on the device: it connects when HMS is installed and reports
// SERVICE_MISSING otherwise.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    static final String HMS_PACKAGE = "com.huawei.hwid";
    private static volatile HuaweiApiClient connectedClient;

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;

    private HuaweiApiClient(Builder builder) {
        this.context = builder.context;
        this.connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        this.failedListeners = new ArrayList<>(builder.failedListeners);
    }

    /**
     * Connecting here only checks, through the package manager, that the HMS package is installed,
     * and calls the listeners synchronously inside this call; the HMS SDK's own client instead
     * binds to the HMS service and reports success or failure to these listeners later,
     * asynchronously.
     */
    public void connect(Activity activity) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed) {
            connected = false;
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
            return;
        }
        connected = true;
        connectedClient = this;
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnected();
        }
    }

    public void disconnect() {
        connected = false;
        if (connectedClient == this) {
            connectedClient = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** The client connected last, or null when none is connected. */
    public static HuaweiApiClient connectedClient() {
        return connectedClient;
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}
