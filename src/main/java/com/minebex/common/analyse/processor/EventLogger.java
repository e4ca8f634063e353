package com.minebex.common.analyse.processor;

/**
 * Receives one line per kept event.
 */
public interface EventLogger {
    void log(String line);
}
