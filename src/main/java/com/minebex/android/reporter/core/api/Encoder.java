package com.minebex.android.reporter.core.api;

/**
 * serialize turns the report into text; report turns that text into what is sent.
 */
public interface Encoder {
    String serialize(Object o);

    String report(String reportContent);
}
