/*
 * Parses a JSON object string into a map, never returning null.
 */
package com.minebex.common.analyse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads event parameters sent as a JSON object.
 */
public final class AnalyticsParser {
    private static final Gson GSON = new Gson();

    private AnalyticsParser() {
    }

    public static Map<String, Object> parse(String json) {
        Map<String, Object> map = null;
        try {
            map = GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null, empty or malformed input yields an empty map; Gson reads JSON numbers here as
        // Double.
        return map != null ? map : new HashMap<String, Object>();
    }
}
