package com.valsaro.minebex.utils;

import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that passes each message to its callback, held weakly so a pending message
 * does not keep a closed screen alive; once the callback is gone, messages are dropped.
 */
public class CallbackHandler extends TaskHandler {

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    public interface Callback extends MessageCallback {
    }

    private final WeakReference<MessageCallback> callbackRef;

    public CallbackHandler(MessageCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
