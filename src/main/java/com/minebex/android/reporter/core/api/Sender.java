package com.minebex.android.reporter.core.api;

/**
 * Sends encoded reports; send returns the HTTP status code, 0 on failure.
 */
public interface Sender {
    int send(String content);

    int getBatchSize();

    int getMaxSize();

    boolean isEnabled();

    String getName();
}
