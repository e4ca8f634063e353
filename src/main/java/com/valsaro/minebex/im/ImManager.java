/*
 * Keeps the IM server address in a process-wide singleton and starts or stops the shared
 * BXmppManager connection. start picks the host in order: the setServer value, then the system
 * property, then the host of the API base URL or, failing that, the gateway URL. The port comes
 * from setServer, or from the property when that supplies the host. It then connects with the
 * account uid, the session token from preferences and the device id.
 */
package com.valsaro.minebex.im;

import android.net.Uri;
import android.text.TextUtils;

import com.valsaro.im.xmppsdk.BXmppManager;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.msgchannel.monitor.MsgChannelTracker;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

/**
 * Starts the signed-in user's IM connection (user id and session token). The IM server is given
 * by the system property {@value #IM_SERVER_PROPERTY} ("host:port") or {@link #setServer};
 * otherwise it is the API server's host on {@value #DEFAULT_PORT}.
 */
public final class ImManager {
    public static final String IM_SERVER_PROPERTY = "minebex.im.server";
    public static final int DEFAULT_PORT = 5222;

    private static final ImManager INSTANCE = new ImManager();
    /**
     * The fields are volatile so a setServer call on one thread is seen by start on another.
     */
    private volatile String host;
    private volatile int port = DEFAULT_PORT;

    private ImManager() {
    }

    public static ImManager getInstance() {
        return INSTANCE;
    }

    public void setServer(String imHost, int imPort) {
        host = imHost;
        port = imPort;
    }

    /** Connects when a user is signed in and an IM server is known; does nothing otherwise. */
    public void start() {
        if (!AccountHelper.isLogin()) {
            return;
        }
        // Locals are used so the property and API fallbacks apply only to this call and never
        // overwrite the stored fields.
        String serverHost = host;
        int serverPort = port;
        String property = System.getProperty(IM_SERVER_PROPERTY);
        if (TextUtils.isEmpty(serverHost) && !TextUtils.isEmpty(property)) {
            // For "host:5223" this gives host "host" and port 5223. Because colon must be greater
            // than zero, ":5223" is taken whole as the host. A missing or non-numeric port keeps
            // the current port.
            int colon = property.lastIndexOf(':');
            serverHost = colon > 0 ? property.substring(0, colon) : property;
            if (colon > 0) {
                try {
                    serverPort = Integer.parseInt(property.substring(colon + 1));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (TextUtils.isEmpty(serverHost)) {
            String api = BaseApiRequest.getApiBaseUrl();
            if (TextUtils.isEmpty(api) && BaseApiRequest.getBaseApiConfig() != null) {
                api = BaseApiRequest.getBaseApiConfig().getGatewayUrl();
            }
            // Only the URL's host is used, and the API URL's own port is ignored, so the IM port
            // stays serverPort.
            serverHost = TextUtils.isEmpty(api) ? null : Uri.parse(api).getHost();
        }
        if (TextUtils.isEmpty(serverHost)) {
            return;
        }
        BXmppManager manager = BXmppManager.getInstance(AppContext.getApplication());
        manager.setTrackFactory(MsgChannelTracker.factory);
        // The session token is read under the key "minebex_pref_session" at each start.
        manager.start(serverHost, serverPort, AccountHelper.getUid(),
                PreferenceUtils.getString(AppContext.getApplication(), "minebex_pref_session"),
                DeviceUtils.getDeviceId(AppContext.getApplication()));
    }

    public void stop() {
        BXmppManager.getInstance(AppContext.getApplication()).stop();
    }
}
