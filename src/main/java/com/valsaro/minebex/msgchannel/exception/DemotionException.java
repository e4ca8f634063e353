package com.valsaro.minebex.msgchannel.exception;

/**
 * The message channel cannot take the request (too many pending); it goes over HTTP instead.
 */
public class DemotionException extends Exception {
    public DemotionException(String message) {
        super(message);
    }
}
