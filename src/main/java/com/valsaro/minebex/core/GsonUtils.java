/*
 * Provides a lazily built shared Gson that writes null fields and leaves HTML characters
 * unescaped, plus a serializer that builds a default Gson, which omits nulls, on every call.
 */
package com.valsaro.minebex.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson utils
 *
 */
public final class GsonUtils {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
        }
        return gson;
    }

    public static String toJsonWithoutNulls(Object object) {
        return new Gson().toJson(object);
    }
}
