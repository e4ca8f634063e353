package com.valsaro.minebex.net.verify;

/**
 * Handles API answers whose errorCode equals {@link #getCode()}.
 */
public interface ErrorCodeHandler {
    /**
     * Called on the main thread for such an answer; true when the answer is consumed (the request
     * then gets an ApiError instead of a model).
     */
    boolean logoutAndConsume();

    String getCode();
}
