package com.valsaro.minebex.core;

import java.util.Map;

/**
 * Runs one URL action with the URL's query parameters; the result comes back directly or, with
 * a callback, through it.
 */
public interface ActionHandler<T> {
    Object handleParams(Map<String, String> params, ActionCallback callback);
}
