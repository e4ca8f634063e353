package com.valsaro.minebex.hbhotplugui.util;

import com.google.gson.JsonElement;
import com.valsaro.minebex.hbhotplugui.utils.JsonHelper;

/**
 * Parses a JSON member of a cell into a model; same rules as JsonHelper.fromJson.
 */
public final class ModelParser {

    private ModelParser() {
    }

    public static <T> T parse(JsonElement json, Class<T> clazz) {
        return JsonHelper.fromJson(json, clazz);
    }
}
