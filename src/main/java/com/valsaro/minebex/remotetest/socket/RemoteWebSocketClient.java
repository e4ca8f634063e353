/*
 * Opens an OkHttp web socket to the given URI and stores the mock rules it receives in
 * RemoteMockManager, which MinebexRemoteMockHandler then answers requests from. Each state change
 * is kept in a volatile field, so the is* checks work from any thread, and is posted to the
 * handler, which delivers it on its own looper. close only shuts a socket once connect has made
 * one.
 */
package com.valsaro.minebex.remotetest.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.minebex.remotetest.floatbutton.ConnectState;
import com.valsaro.minebex.remotetest.manager.RemoteMockManager;
import com.valsaro.minebex.utils.ErrorLogger;

import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The socket to the remote test tool. Each text frame is a JSON mock rule
 * {"method": api method, "response": body, or null to drop it}; {"action": "clear"} drops all.
 * State changes go to the handler as message 1 with the ConnectState in arg1.
 */
public final class RemoteWebSocketClient extends WebSocketListener {
    private final URI uri;
    private final Handler handler;
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket socket;
    /**
     * Starts DISCONNECTED; connect, close and the OkHttp callbacks write it, each on its own
     * thread.
     */
    private volatile int state = ConnectState.DISCONNECTED;

    public RemoteWebSocketClient(URI uri, Context context, Handler handler) {
        this.uri = uri;
        this.handler = handler;
    }

    public void connect() {
        setState(ConnectState.CONNECTING);
        // CONNECTING is posted before the socket exists; OkHttp then calls onOpen, onMessage and
        // the others on its own thread.
        socket = client.newWebSocket(new Request.Builder().url(uri.toString()).build(), this);
    }

    public void close() {
        if (socket != null) {
            socket.close(1000, "closed by app");
        }
        // Set at once, without waiting for onClosed, so the handler may get DISCONNECTED twice.
        setState(ConnectState.DISCONNECTED);
    }

    public boolean isConnected() {
        return state == ConnectState.CONNECTED;
    }

    public boolean isDisconnected() {
        return state == ConnectState.DISCONNECTED;
    }

    private void setState(int newState) {
        state = newState;
        Message msg = handler.obtainMessage(1);
        msg.arg1 = newState;
        handler.sendMessage(msg);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        setState(ConnectState.CONNECTED);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            // Text that is not a JSON object throws here; the exception is only logged and the
            // frame is ignored.
            JsonObject rule = new JsonParser().parse(text).getAsJsonObject();
            if (rule.has("action") && "clear".equals(rule.get("action").getAsString())) {
                RemoteMockManager.clearMocks();
                return;
            }
            if (!rule.has("method")) {
                return;
            }
            JsonElement response = rule.get("response");
            // A string response is kept as its text, and an object or array as its JSON text:
            // "response": {"a": 1} stores {"a":1}. A null or missing response passes null to
            // putMock.
            String body = response == null || response.isJsonNull() ? null
                    : response.isJsonPrimitive() ? response.getAsString() : response.toString();
            RemoteMockManager.putMock(rule.get("method").getAsString(), body);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        setState(ConnectState.DISCONNECTED);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        setState(ConnectState.DISCONNECTED);
    }
}
