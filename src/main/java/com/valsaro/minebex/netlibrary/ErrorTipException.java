package com.valsaro.minebex.netlibrary;

/**
 * An HTTP answer that is not 2xx. mResposeCode is the HTTP status; the message is the body text
 * the server sent with it (may be empty).
 */
public class ErrorTipException extends Exception {
    public int mResposeCode;

    public ErrorTipException(int responseCode, String message) {
        super(message);
        mResposeCode = responseCode;
    }
}
