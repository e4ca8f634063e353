package com.valsaro.minebex.net.verify;

/**
 * Looks at every API answer before it is handed to its request.
 */
public abstract class ResponseVerifier {
    /** True when the answer was handled here; the request then gets an ApiError. */
    public abstract boolean shouldHandleErrorCode(String response);
}
