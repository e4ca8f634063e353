package com.valsaro.minebex.paypwd.present;

/**
 * The calls every request of the pay password screens makes: started, finished, failed (with the
 * server's message).
 */
public interface PresentCallback {
    default void onStart() {
    }

    default void onComplete() {
    }

    default void onFail(String msg) {
    }
}
