package com.valsaro.minebex.hbhotplugui.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Reads cell JSON into models with Gson.
 */
public final class JsonHelper {

    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    /**
     * Null for absent or JSON-null input, and for JSON that does not fit the class.
     */
    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The boolean member key of obj; false when obj is null or the member is absent or not a
     * primitive.
     */
    public static boolean getBoolean(JsonObject obj, String key) {
        if (obj == null) {
            return false;
        }
        JsonElement element = obj.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return false;
        }
        return element.getAsBoolean();
    }
}
