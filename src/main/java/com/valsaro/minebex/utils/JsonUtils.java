/*
 * Wraps the Gson from GsonUtils to read and write JSON, and signs request params. Every fromJson
 * form catches any exception and returns null, so a caller cannot tell unparseable text from a
 * JSON null. fromJsonStrict parses through JsonParser first and lets errors reach the caller.
 */
package com.valsaro.minebex.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valsaro.minebex.core.GsonUtils;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * JSON with Gson. fromJson answers null when the text does not parse; fromJsonStrict throws.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The Gson is fetched on each call, so this class keeps no Gson of its own.
     */
    private static Gson gson() {
        return GsonUtils.getGson();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * type keeps generic arguments, so a TypeToken<List<X>> type yields a list of X rather than
     * raw maps.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        try {
            return gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        try {
            return gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonStrict(String json, Class<T> clazz) {
        // Malformed text throws a Gson parse exception here instead of returning null.
        JsonElement element = JsonParser.parseString(json);
        return gson().fromJson(element, clazz);
    }

    public static String toJson(Object object) {
        return gson().toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return gson().toJson(object, type);
    }

    /**
     * Adds "sign" to the map: the signature (SecurityUtils.sign) of its entries as
     * key=value pairs sorted by key and joined by '&'.
     */
    public static void sign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key without reordering the caller's map, e.g. {b=2, a=1} gives
        // "a=1&b=2"; a null value is appended as "null", and a null key makes TreeMap throw
        // NullPointerException.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The string is built before "sign" is put, so the signature does not cover itself.
        params.put("sign", SecurityUtils.sign(sb.toString(), true));
    }
}
