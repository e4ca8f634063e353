/*
 * Connects to Huawei Mobile Services through a HuaweiApiClient held in static state, shared by the
 * provider object, the connection listeners and queryPushState. init needs an Activity: it
 * disconnects any earlier client, builds a new one with both listeners and connects. onConnected
 * then requests the token through HMSAgent and queries the push state, and the token itself
 * arrives later in MsgReceiver.onToken. A failed connection dispatches an error for the stored
 * Activity, and a non-Activity context makes init do nothing.
 */
package com.valsaro.android.uranus.hw;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;

public final class HuaweiPushProvider {

    /**
     * Replaced on each init with an Activity context; until then it is null, which
     * isClientConnected treats as not connected.
     */
    private static HuaweiApiClient client;
    /**
     * Kept so connectionFailedListener can report the error against the Activity from the last
     * init.
     */
    private static Activity activity;

    /**
     * Returns early when no connected client exists; agent exceptions are swallowed and the
     * handler ignores the result code.
     */
    static void queryPushState() {
        try {
            if (!isClientConnected()) {
                return;
            }
            GetPushStateHandler handler = new GetPushStateHandler() {
                @Override
                public void onResult(int rst) {
                }
            };
            HMSAgent.Push.getPushState(handler);
        } catch (Throwable e) {
        }
    }

    private static boolean isClientConnected() {
        return client != null && client.isConnected();
    }

    /**
     * Called by MsgReceiver.onToken before the token is dispatched; the body is empty.
     */
    static void clearState() {
    }

    private static final HuaweiApiClient.ConnectionCallbacks connectionCallbacks = new HuaweiApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected() {
            try {
                // getToken is only requested while the static client reports connected;
                // queryPushState below sits outside the try, so it still runs if getToken throws.
                if (isClientConnected()) {
                    HMSAgent.Push.getToken(new HuaweiTokenHandler());
                }
            } catch (Throwable t) {
            }
            queryPushState();
        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    };

    private static final HuaweiApiClient.OnConnectionFailedListener connectionFailedListener = new HuaweiApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            new StringBuilder("onConnectionFailed, ErrorCode: ").append(connectionResult.getErrorCode());
            // Reports provider code 0 as the error, using the Activity stored by the most recent
            // init.
            PushDispatcher.dispatchError(activity, 0);
        }
    };

    public static final PushDispatcher.PushProvider provider = new PushDispatcher.PushProvider() {
        @Override
        public final void init(Context context) {
            try {
                if (context instanceof Activity) {
                    // Disconnecting the previous client first leaves at most one client connected
                    // across repeated init calls.
                    if (client != null) {
                        client.disconnect();
                    }
                    activity = (Activity) context;
                    client = new HuaweiApiClient.Builder(activity)
                            .addConnectionCallbacks(connectionCallbacks)
                            .addOnConnectionFailedListener(connectionFailedListener).build();
                    client.connect(activity);
                }
            } catch (Throwable t) {
                if (PushConfig.debug) {
                    t.getMessage();
                }
            }
        }

        @Override
        public final void stop(Context context) {
            try {
                if (client != null) {
                    client.disconnect();
                }
            } catch (Throwable t) {
                if (PushConfig.debug) {
                    t.getMessage();
                }
            }
        }

        // Aliases and tags have no effect for this provider; both methods have empty bodies.
        @Override
        public final void bindAlias(Context context, String alias) {
        }

        @Override
        public final void setTag(Context context, String tagName) {
        }
    };
}
