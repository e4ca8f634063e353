/*
 * Android service that holds one RemoteWebSocketClient for remote testing. A static URL built by
 * setConnectUrl supplies the address. Each start command builds a client when none exists or the
 * old one is disconnected, then connects a disconnected client and reports CONNECTING. Messages
 * posted back through the CallbackHandler with what equal to 1 forward arg1 to
 * RemoteStatusReporter as the new status. Destroying the service closes a connected client.
 */
package com.valsaro.minebex.remotetest;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;

import com.valsaro.minebex.remotetest.socket.RemoteWebSocketClient;
import com.valsaro.minebex.remotetest.status.RemoteStatusReporter;
import com.valsaro.minebex.remotetest.floatbutton.ConnectState;
import com.valsaro.minebex.utils.CallbackHandler;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.ToastUtils;

import java.net.URI;
import java.net.URISyntaxException;

public class WSService extends Service implements CallbackHandler.MessageCallback {
    public class LocalBinder extends Binder {

    }

    private RemoteWebSocketClient client;
    /**
     * Static, so it can be set through setConnectUrl before the service starts.
     */
    private static String connectUrl;

    private LocalBinder binder = new LocalBinder();
    private CallbackHandler handler = new CallbackHandler(this);

    public static void setConnectUrl(String ip, String port, String deviceId) {
        connectUrl = String.format("ws://%s:%s/app/remote/connect/%s", ip, port, deviceId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createClient();
        startConnection();
        // START_STICKY asks the system to restart the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeClient();
    }

    private void createClient() {
        // With no URL set, no client is created.
        if(connectUrl == null) {
            return;
        }
        URI url = null;
        try {
            url = new URI(connectUrl);
        } catch (URISyntaxException e) {
            ErrorLogger.log(e);
            return;
        }
        // A client that is not disconnected is kept, and a toast asks the user to disconnect the
        // current connection first.
        if(client==null || client.isDisconnected()) {
            client = new RemoteWebSocketClient(url, this, handler);
        } else {
            ToastUtils.showToast("请先断开当前连接");
        }
    }

    private void closeClient() {
        // Only a connected client is closed.
        if(client != null && client.isConnected()) {
            client.close();
        }
    }

    private void startConnection() {
        // Connects only a disconnected client, so a start command while connected does not
        // reconnect.
        if(client != null && client.isDisconnected()) {
            RemoteStatusReporter.updateStatus(ConnectState.CONNECTING);
            client.connect();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A message with what equal to 1 carries the new connection status in arg1.
        if(msg.what == 1) {
            RemoteStatusReporter.updateStatus(msg.arg1);
        }
    }
}
