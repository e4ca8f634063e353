package com.valsaro.minebex.trade.payapi;

/**
 * Hands the answer of a pay app that calls back into the app (WeChat's pay entry screen) to the
 * payment that is waiting for it. Each answer goes to the waiting callback once.
 */
public final class PayResultNotifier {

    private static final PayResultNotifier sInstance = new PayResultNotifier();

    private PayApi.PayResultCallback callback;

    public static PayResultNotifier getInstance() {
        return sInstance;
    }

    private PayResultNotifier() {
    }

    public synchronized void setCallback(PayApi.PayResultCallback callback) {
        this.callback = callback;
    }

    public void notifySuccess(String message) {
        PayApi.PayResultCallback current = take();
        if (current != null) {
            current.onSuccess(message);
        }
    }

    public void notifyFailure(String message) {
        PayApi.PayResultCallback current = take();
        if (current != null) {
            current.onFailure(message);
        }
    }

    private synchronized PayApi.PayResultCallback take() {
        PayApi.PayResultCallback current = callback;
        callback = null;
        return current;
    }
}
