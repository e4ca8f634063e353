package com.minebex.common.analyse.processor;

import java.util.Map;

/**
 * Adds the parameters common to every uploaded batch.
 */
public interface ParamsAppender {
    void append(Map<String, Object> commonParams);
}
