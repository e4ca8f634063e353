/*
 * Closes a popup. An AutumnPopupActivity context is finished directly. Any other context posts a
 * CloseWeexDialogEvent carrying name closeDialog on the default EventBus for its subscribers. Both
 * paths reply with no error and no data, and the call is logged as deprecated.
 */
package com.valsaro.minebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.torvilia.xretail.compat.popup.AutumnPopupActivity;
import com.torvilia.xretail.sdk.utils.HybridLogKt;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.event.CloseWeexDialogEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐藏popup
 */
public class HybridActionPopDismiss implements HybridAction {

    @Override
    public void doAction(JSONObject params, WebView webView, Context context, HybridCallback callback) {

        HybridLogKt.logDeprecatedCall(this, params);

        if(context instanceof AutumnPopupActivity){
            ((Activity)context).finish();
        } else {
            JSONObject jsonObject = new JSONObject();
            // putOpt declares a checked JSONException, so it must be caught even though a plain
            // string value does not raise it.
            try {
                jsonObject.putOpt("name", "closeDialog");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CloseWeexDialogEvent event = new CloseWeexDialogEvent(jsonObject);
            EventBus.getDefault().post(event);
        }

        callback.actionDidFinish(null, null);
    }
}
