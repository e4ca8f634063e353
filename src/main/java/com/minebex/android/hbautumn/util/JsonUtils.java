/*
 * toMap walks the keys of an object and hands each value to toValue. toValue calls back into toMap
 * for nested objects, recurses over array elements, and passes other values through.
 */
package com.minebex.android.hbautumn.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * org.json to plain Java values, for template data.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** Nested objects become maps and arrays lists; null gives an empty map. */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns the stored value without throwing for any key the iterator gives.
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // The JSONObject.NULL sentinel becomes a Java null. Strings, numbers and booleans are
        // returned as they are.
        return value == JSONObject.NULL ? null : value;
    }
}
