package com.valsaro.minebex.utils;

/** Another name of {@link CallbackHandler}, which does the work. */
public class WeakHandler extends CallbackHandler {

    public interface MessageCallback extends CallbackHandler.MessageCallback {
    }

    public WeakHandler(CallbackHandler.MessageCallback callback) {
        super(callback);
    }
}
