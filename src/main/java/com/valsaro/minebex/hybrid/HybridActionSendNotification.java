/*
 * Relays a named notification from the page to native code over the EventBus, answering the page
 * with empty data first. Two names are posted as the bare string, and the two refresh names are
 * wrapped in a TitleEvent. Any other name, including a missing one, posts a CloseWeexDialogEvent
 * built from the whole data object.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.event.TitleEvent;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.event.CloseWeexDialogEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class HybridActionSendNotification implements HybridAction {
    @Override
    public void doAction(JSONObject data, WebView webView, Context context, HybridCallback callback) {
        // Answered before dispatch, so the page never learns whether any subscriber handled the
        // event.
        callback.actionDidFinish(null, null);
        if (TextUtils.equals(data.optString("name"), "BDUserOcrTriggleUpdateNotification")) {
            EventBus.getDefault().post("BDUserOcrTriggleUpdateNotification");
            return;
        }
        if (TextUtils.equals(data.optString("name"), "BBVipHomeTriggleFetchData")) {
            EventBus.getDefault().post("BBVipHomeTriggleFetchData");
            return;
        }
        String name = data.optString("name");
        if (TextUtils.equals(name, "kPayRefreshPage")
                || TextUtils.equals(name, "kCartRefreshPage")) {
            EventBus.getDefault().post(new TitleEvent(name));
            return;
        }

        CloseWeexDialogEvent event = new CloseWeexDialogEvent(data);
        EventBus.getDefault().post(event);
    }
}
