package com.valsaro.minebex.utils;

/** Short name of {@link JsonUtils#fromJson(String, Class)}. */
public final class ae {

    private ae() {
    }

    public static <T> T a(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }
}
