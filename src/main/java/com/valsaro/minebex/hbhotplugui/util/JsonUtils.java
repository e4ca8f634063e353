package com.valsaro.minebex.hbhotplugui.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON helpers for click events' track data.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * The members of a JSON object as a map, for the analytics calls; nested objects become maps,
     * numbers doubles. Null gives null.
     */
    public static Map<String, Object> toMap(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return GSON.fromJson(jsonObject, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
