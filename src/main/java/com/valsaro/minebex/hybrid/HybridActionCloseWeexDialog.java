/*
 * Closes a dialog-style screen. If the context is itself a WXDialogActivity it is finished
 * directly. Otherwise a CloseWeexDialogEvent carrying the name "closeWeexDialog" is posted on the
 * default EventBus for subscribers to act on. Only the event path reports success; finishing the
 * activity returns without calling the callback.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.event.CloseWeexDialogEvent;
import com.valsaro.minebex.weex.WXDialogActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭当前弹窗，或通过事件通知关闭弹窗
 */
public class HybridActionCloseWeexDialog implements HybridAction {
    @Override
    public void doAction(JSONObject param, WebView webview, Context context, HybridCallback callback) {
        if (context instanceof WXDialogActivity) {
            //当前activity是弹窗
            ((WXDialogActivity) context).finish();
            return;
        } else {
            //当前activity不是弹窗
            JSONObject eventParams = new JSONObject();
            try {
                eventParams.putOpt("name", "closeWeexDialog");
            } catch (JSONException e) {
                // A failure here is only logged; the event is still posted with empty parameters.
                e.printStackTrace();
            }
            EventBus.getDefault().post(new CloseWeexDialogEvent(eventParams));
        }
        callback.actionDidFinish(null, null);
    }
}
