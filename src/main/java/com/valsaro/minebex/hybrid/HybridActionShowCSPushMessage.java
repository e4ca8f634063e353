/*
 * Shows a local notification for a customer-service message unless PersistWebViewActivity reports
 * itself as resumed. It answers the page with empty success after the check, whatever happened. A
 * notification needs both a non-empty title and desc. Tapping it opens the activity class whose
 * name PersistWebViewActivity.currentActivityName holds.
 */
package com.valsaro.minebex.hybrid;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.compat.PersistWebViewActivity;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.NotificationBuilder;

import org.json.JSONObject;

/**
 * 显示客服推送的消息
 */
public class HybridActionShowCSPushMessage implements HybridAction {
    private static final int PUSH_ID = 591;

    @Override
    public void doAction(JSONObject data, WebView webView, Context context, HybridCallback callback) {
        //当前活动是客服相关页面的话，不显示推送
        if (!PersistWebViewActivity.resumed) {
            String title = data.optString("title");
            String desc = data.optString("desc");
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                try {
                    // Class.forName throws for a null or unknown name; every Throwable in this
                    // block is swallowed, so the notification is simply not shown.
                    Intent intent = new Intent(AppContext.appContext, Class.forName(PersistWebViewActivity.currentActivityName));
                    NotificationBuilder builder = new NotificationBuilder(context, PUSH_ID);
                    int dpi = DensityUtils.getDensityDpi(context);
                    // A request code taken from uptime keeps successive PendingIntents distinct,
                    // so FLAG_UPDATE_CURRENT does not overwrite an earlier notification's intent.
                    int requestCode = (int) SystemClock.uptimeMillis();
                    PendingIntent pendingIntent = PendingIntent.getActivity(builder.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContent(pendingIntent, title, null, desc, dpi,
                            null,
                            null, true, true, false);
                    builder.show(builder.builder.build());
                } catch (Throwable e) {
                }

            }
        }
        callback.actionDidFinish(null, null);
    }
}
