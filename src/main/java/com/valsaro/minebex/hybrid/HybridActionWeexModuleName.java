/*
 * Stores the whole params object as JSON text in the static WeexConfig.moduleName for other code
 * to read; null params leave it unchanged.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.utils.WeexConfig;

import org.json.JSONObject;

/**
 * h5传递weex模块名称
 */

public class HybridActionWeexModuleName implements HybridAction {

    @Override
    public void doAction(JSONObject params, WebView view, Context context, HybridCallback callback) {
        if(params != null){
            // doAction never calls the callback, so the page gets no reply.
            WeexConfig.moduleName = params.toString();
        }
    }
}
