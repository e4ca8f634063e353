package com.valsaro.minebex.hbhotplugui.clickevent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * What a click event carries, from its JSON:
 * <pre>
 * {"type": "cart_delete", "parameters": {"method": "minebex.cart.delete", "cart_ids": "12"},
 *  "extras": {"e_name": ..}, "track_data": {..}}
 * </pre>
 * type names the event; parameters are its arguments (for an action with a "method" parameter,
 * the API method and the request's values); extras and track_data go to analytics.
 */
public class ClickEventData {

    public String type;

    public JsonObject params;

    public JsonObject extras;

    public JsonObject trackData;

    public ClickEventData() {
    }

    public ClickEventData(JsonObject json) {
        if (json == null) {
            return;
        }
        type = getString(json, "type");
        params = getObject(json, "parameters");
        extras = getObject(json, "extras");
        trackData = getObject(json, "track_data");
    }

    /**
     * A parameter as text (objects and arrays as their JSON); null when absent.
     */
    public String getParam(String key) {
        JsonElement element = getParamElement(key);
        if (element == null) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public String getString(String key) {
        return getParam(key);
    }

    /**
     * A parameter as an int; 0 when absent or not a number.
     */
    public int getInt(String key) {
        JsonElement element = getParamElement(key);
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            return element.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getIntValue(String key) {
        return getInt(key);
    }

    /**
     * A parameter as a number; 0 when absent or not a number.
     */
    public double getNumberParam(String key) {
        JsonElement element = getParamElement(key);
        if (element == null || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            return element.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An object parameter; null when absent or not an object.
     */
    public JsonObject getJsonData(String key) {
        JsonElement element = getParamElement(key);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject();
    }

    /**
     * Sets a parameter, replacing an earlier value, such as a number or remark the user typed.
     */
    public void addParam(String key, String value) {
        if (params == null) {
            params = new JsonObject();
        }
        params.add(key, value == null ? null : new JsonPrimitive(value));
    }

    public void putParam(String key, String value) {
        addParam(key, value);
    }

    public void put(String key, String value) {
        addParam(key, value);
    }

    private JsonElement getParamElement(String key) {
        if (params == null) {
            return null;
        }
        JsonElement element = params.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element;
    }

    static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }

    static JsonObject getObject(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject();
    }
}
