package com.valsaro.minebex.event;

import org.json.JSONObject;

/**
 * A notification from a web or weex page; data holds its name and object.
 */
public class CloseWeexDialogEvent {
    public JSONObject data;

    public CloseWeexDialogEvent(JSONObject data) {
        this.data = data;
    }
}
