package com.minebex.common.analyse.processor;

/**
 * Turns a batch into JSON and encrypts it before upload.
 */
public interface DataEncoder {
    String toJson(Object obj);

    String encrypt(String json);
}
