/*
 * Navigates back from the current screen and reports success when the context is an
 * AppCompatActivity; for any other context the callback is never called.
 */
package com.valsaro.minebex.hybrid;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;

import org.json.JSONObject;

public class HybridActionClose implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, Context context, HybridCallback callback) {
        if (context instanceof AppCompatActivity) {
            IntentLauncher.goBackToPrevious((AppCompatActivity) context);
            callback.actionDidFinish(null, null);
        }
    }
}
