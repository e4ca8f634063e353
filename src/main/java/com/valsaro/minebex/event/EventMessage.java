package com.valsaro.minebex.event;

import org.json.JSONObject;

/**
 * A global message; data holds its name and object.
 */
public class EventMessage {
    public JSONObject data;

    public EventMessage(JSONObject data) {
        this.data = data;
    }
}
