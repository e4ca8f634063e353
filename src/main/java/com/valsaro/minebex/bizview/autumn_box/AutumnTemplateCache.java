package com.valsaro.minebex.bizview.autumn_box;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Autumn card templates fetched at run time (for example from a scanned debug link), by name.
 */
public final class AutumnTemplateCache {
    public static final Map<String, String> templates = new ConcurrentHashMap<>();

    private AutumnTemplateCache() {
    }
}
