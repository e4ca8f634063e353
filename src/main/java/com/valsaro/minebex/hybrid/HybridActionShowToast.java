/*
 * Shows the page's title as a toast and reports success, or reports an invalid-param error naming
 * title when the title is empty or missing.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;

import org.json.JSONObject;

/**
 * 显示一个toast
 *
 */
public class HybridActionShowToast implements HybridAction {
    @Override
    public void doAction(JSONObject data, WebView webView, Context context, HybridCallback callback) {
        String title = data.optString("title");
        if (!TextUtils.isEmpty(title)) {
            // When long is true, the platform Toast with LENGTH_LONG is used; otherwise ToastUtil
            // shows the text with its own default duration.
            boolean isLong = data.optBoolean("long");
            if (isLong) {
                Toast.makeText(context, title, Toast.LENGTH_LONG).show();
            } else {
                ToastUtil.showToast(title);
            }
            callback.actionDidFinish(null, null);
        } else {
            HybridActionError error = HybridActionError.getInvalidParamError("title");
            callback.actionDidFinish(error, null);
        }
    }
}
