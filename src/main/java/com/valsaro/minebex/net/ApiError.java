package com.valsaro.minebex.net;

/**
 * An API answer that carried an error code the app handles (see verify.VerifyRegistry) instead of
 * a model. message is the server's text, if it sent one.
 */
public class ApiError extends Exception {
    public String code;
    public String message;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
