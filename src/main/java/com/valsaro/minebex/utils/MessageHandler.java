package com.valsaro.minebex.utils;

/** Another name of {@link CallbackHandler}, which does the work. */
public class MessageHandler extends CallbackHandler {

    public interface Callback extends CallbackHandler.MessageCallback {
    }

    public interface MessageCallback extends CallbackHandler.MessageCallback {
    }

    public MessageHandler(CallbackHandler.MessageCallback callback) {
        super(callback);
    }
}
