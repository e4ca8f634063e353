/*
 * Opens an image preview through UrlRouter rather than starting an activity directly. doAction
 * copies the "images" array into a list and reads a start index and an optional skuInfo string.
 * startDisplayImageActivity packs them into an ItemBundleData for the router. The page is answered
 * right after the preview is requested; a missing or empty array gets an invalid-parameter error
 * instead.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HybridActionBrowseImagesWithBtns implements HybridAction {

    @Override
    public void doAction(JSONObject param, WebView webView, Context context, HybridCallback callback) {
        JSONArray images = param.optJSONArray("images");
        int currentIndex = param.optInt("currentIndex");
        // optString returns an empty string, never null, for an absent key, which the
        // TextUtils.isEmpty check below relies on.
        String skuInfo = param.optString("");
        if (images != null && images.length() > 0) {
            startDisplayImageActivity(context, generateImageList(images), currentIndex, skuInfo);
            callback.actionDidFinish(null, null);
        } else {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("images/null or length = 0"), null);
        }
    }

    public void startDisplayImageActivity(Context context, ArrayList<String> arrayList, int index, String skuInfo) {
        ItemBundleData itemBundleData = new ItemBundleData();
        itemBundleData.index = index;
        itemBundleData.images = arrayList;
        // An empty skuInfo is skipped, so the bundle keeps whatever default ItemBundleData gives
        // that field instead of being overwritten.
        if (!TextUtils.isEmpty(skuInfo)) {
            itemBundleData.skuInfo = skuInfo;
        }
        UrlRouter.openImagePreview(itemBundleData, context);
    }

    private ArrayList<String> generateImageList(JSONArray images) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < images.length(); ++i) {
            // Entries keep array order, so index refers to the same image in the list as in the
            // JSON array.
            list.add(images.optString(i));
        }

        return list;
    }
}
