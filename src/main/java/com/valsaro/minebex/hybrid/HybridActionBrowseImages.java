/*
 * Handles a page's request to open a full-screen image viewer. doAction reads the "images" array
 * and "currentIndex", copies the array into a string list, and launches DisplayImageActivity with
 * both as intent extras. The callback reports success as soon as the launch is requested, not when
 * the viewer closes. A missing or empty array returns an invalid-parameter error, and no screen is
 * opened.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.activity.DisplayImageActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打开图片浏览器
 */
public class HybridActionBrowseImages implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, Context context, HybridCallback callback) {
        JSONArray images = param.optJSONArray("images");
        // optInt gives 0 when "currentIndex" is absent or not numeric, so the viewer then starts
        // at the first image; the value is not checked against the list size.
        int currentIndex = param.optInt("currentIndex");

        if (images != null && images.length() > 0) {
            startDisplayImageActivity(context, generateImageList(images), currentIndex);
            callback.actionDidFinish(null, null);
        } else {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("images/null or length = 0"), null);
        }
    }

    public void startDisplayImageActivity(Context context, ArrayList<String> arrayList, int index) {
        Intent intent = new Intent(context, DisplayImageActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("images", arrayList);
        // The cast requires the context to be an AppCompatActivity; any other Context type throws
        // ClassCastException here.
        IntentLauncher.startActivityZoom(((AppCompatActivity) context), intent);
    }

    private ArrayList<String> generateImageList(JSONArray images) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < images.length(); ++i) {
            // Entries keep their array order, so currentIndex points at the same position in the
            // list as in the JSON array.
            list.add(images.optString(i));
        }

        return list;
    }
}
