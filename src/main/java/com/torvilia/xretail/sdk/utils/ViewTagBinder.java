/*
 * Attaches tracking tags and data to views through ViewBindHelper. Each full bindView can first
 * install the shared accessibility delegate. It then remaps the tag through the config's
 * mXrViewTagMapping JSON and appends a map holding the user's uid_type. Finally it sets the tag,
 * alone or with JSON data, or binds IdAnalyse data after it. The short overloads pass false or
 * null down to these.
 */
package com.torvilia.xretail.sdk.utils;

import android.view.View;

import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.google.gson.JsonObject;
import com.valsaro.minebex.analyse.IdAnalyse;
import com.valsaro.minebex.automation.AccessibilityDelegateManager;
import com.valsaro.minebex.automation.ViewBindHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 视图标识绑定工具
 * 封装了 Tag 映射逻辑
 */

public final class ViewTagBinder {
    /**
     * The tag is returned unchanged unless ConfigManager, its config and a non-empty mapping all
     * exist and the tag's entry is a primitive; e.g. mapping {"a":"b"} turns "a" into "b".
     */
    private static String mapTag(String tag) {
        if (ConfigManager.getInstance() != null) {
            ConfigManager configManager = ConfigManager.getInstance();
            JsonObject mapping;
            if (configManager.config != null) {
                mapping = configManager.config.mXrViewTagMapping;
            } else {
                mapping = null;
            }
            if (mapping != null && mapping.size() > 0 && mapping.has(tag) && mapping.get(tag).isJsonPrimitive()) {
                tag = mapping.get(tag).getAsString();
            }
        }
        return tag;
    }

    public static void bindView(View view, String tag) {
        bindView(view, tag, false);
    }

    public static void bindView(View view, String tag, boolean addA11yDelegate) {
        if (addA11yDelegate) {
            view.setAccessibilityDelegate(AccessibilityDelegateManager.getAccessibilityDelegate());
        }
        tag = mapTag(tag);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("uid_type", XUserManager.getUserInfo().getUidType());
        ViewBindHelper.appendData(view, dataMap);
        ViewBindHelper.setViewTag(view, tag);
    }

    public static void bindView(View view, String tag, JsonObject data) {
        bindView(view, tag, data, false);
    }

    public static void bindView(View view, String tag, JsonObject data, boolean addA11yDelegate) {
        bindView(view, tag, data, addA11yDelegate, null);
    }

    public static void bindView(View view, String tag, JsonObject data, boolean addA11yDelegate, Map<String, Object> idAppend) {
        if (addA11yDelegate) {
            view.setAccessibilityDelegate(AccessibilityDelegateManager.getAccessibilityDelegate());
        }
        tag = mapTag(tag);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("uid_type", XUserManager.getUserInfo().getUidType());
        // idAppend goes in after uid_type, so a "uid_type" key in it replaces the user's value.
        if (idAppend != null) {
            dataMap.putAll(idAppend);
        }
        ViewBindHelper.appendData(view, dataMap);
        ViewBindHelper.setViewTagWithData(view, tag, data);
    }

    /**
     * This overload never installs the accessibility delegate; it binds the IdAnalyse data after
     * the tag is set.
     */
    public static void bindView(View view, String tag, IdAnalyse idAnalyse) {
        tag = mapTag(tag);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("uid_type", XUserManager.getUserInfo().getUidType());
        ViewBindHelper.appendData(view, dataMap);
        ViewBindHelper.setViewTag(view, tag);
        ViewBindHelper.manualBindNezhaData(view, idAnalyse);
    }
}
