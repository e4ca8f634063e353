/*
 * Applies the web page's status bar request to the hosting Activity: optional full screen, then
 * background colour with dark or light text through StatusBarUtils. Any other Context is ignored,
 * and the callback is finished with no error in every case, even when parsing or applying the
 * colour throws.
 */
package com.valsaro.minebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.utils.StatusBarUtils;
import com.valsaro.minebex.utils.WindowUtils;

import org.json.JSONObject;

/**
 * 更改状态栏
 * */

public class HybridActionUpdateStatusBar implements HybridAction {

    @Override
    public void doAction(JSONObject params, WebView view, Context context,
                         HybridCallback callback) {

        if (context instanceof Activity) {
            try {

                boolean hidden = params.optBoolean("hidden");
                boolean isDark = params.optBoolean("isDark");
                // Only a true hidden enters full screen; false does not leave a full screen set
                // earlier.
                if (hidden){
                    WindowUtils.setFullScreen((Activity)context, true, isDark);

                }

                // An empty or missing colour falls back to fully transparent; a string that
                // Color.parseColor rejects throws and is caught below, so the colour step is
                // skipped.
                String colorStr = params.optString("colorStr");
                if (TextUtils.isEmpty(colorStr)){
                    colorStr = "#00000000";
                }

                // 更改状态栏的背景色及文字颜色
                StatusBarUtils.setStatusBarColor((Activity)context, Color.parseColor(colorStr),isDark);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.actionDidFinish(null, null);
    }
}
