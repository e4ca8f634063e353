package com.valsaro.minebex.automation;

import android.view.View;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the automatic tracking data to a view through view tags: the view's tracking name, its
 * data, the parameters appended to every event it sends, and its item (NeZha) data.
 */
public final class ViewBindHelper {

    private ViewBindHelper() {
    }

    public static void setViewTag(View view, String tag) {
        if (view != null) {
            view.setTag(R.id.property_view_tag, tag);
        }
    }

    public static void setViewTagWithData(View view, String tag, JsonObject data) {
        if (view != null) {
            view.setTag(R.id.property_view_tag, tag);
            view.setTag(R.id.property_view_data, data);
        }
    }

    /**
     * Adds the entries to the parameters already appended to the view; equal keys are replaced.
     */
    @SuppressWarnings("unchecked")
    public static void appendData(View view, Map<String, Object> data) {
        if (view == null || data == null) {
            return;
        }
        Map<String, Object> appended = (Map<String, Object>) view.getTag(R.id.property_append_data);
        if (appended == null) {
            appended = new HashMap<>();
            view.setTag(R.id.property_append_data, appended);
        }
        appended.putAll(data);
    }

    public static void manualBindItemData(View view, Object itemData) {
        if (view != null) {
            view.setTag(R.id.property_item_data, itemData);
        }
    }

    public static void manualBindNezhaData(View view, Object nezhaData) {
        if (view != null) {
            view.setTag(R.id.property_nezha_data, nezhaData);
        }
    }
}
