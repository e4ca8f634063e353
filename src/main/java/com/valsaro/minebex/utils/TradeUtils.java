package com.valsaro.minebex.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;

import java.util.HashMap;
import java.util.Map;

/** Order cell helpers: texts, and the click tracking of cell buttons. */
public final class TradeUtils {

    private TradeUtils() {
    }

    public static void setText(TextView textView, CharSequence text) {
        ViewHelper.setText(textView, text);
    }

    public static void setSubText(TextView textView, CharSequence text) {
        ViewHelper.setText(textView, text);
    }

    /**
     * Tracks a button click named by the event's extras "e_name", with the rest of its extras and
     * its track_data as params. An event without e_name is not tracked.
     */
    public static void reportClick(ClickEvent event) {
        if (event == null || event.extras == null || !event.extras.has("e_name")) {
            return;
        }
        String eName = event.extras.get("e_name").getAsString();
        if (TextUtils.isEmpty(eName)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        putAll(params, event.trackData);
        putAll(params, event.extras);
        params.remove("e_name");
        AnalyseManager.getInstance().onClick(eName, params);
    }

    private static void putAll(Map<String, Object> params, JsonObject json) {
        if (json == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }
}
