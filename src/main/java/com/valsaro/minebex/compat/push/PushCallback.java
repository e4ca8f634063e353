/*
 * Turns callbacks from one push channel into analytics events, app launches, scheduled
 * notifications and token uploads. The push type string and channel number passed to the
 * constructor select the branches in each callback. Message payloads are parsed as JSON into
 * NotificationModel, stamped with the push type, tracked, and then handed to PushScheduler. A
 * token that differs from the saved one is uploaded on the thread pool by TokenUpdateTask.
 */
package com.valsaro.minebex.compat.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minebex.common.analyse.Analytics;
import com.minebex.log.Log2;
import com.valsaro.android.uranus.PushDispatcher;
import com.valsaro.android.uranus.PushListener;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.core.ThreadPool;
import com.valsaro.minebex.model.NotificationModel;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public final class PushCallback implements PushListener {
    private String pushType;
    private int  channelType;
    public PushCallback(String type, int ch) {
        pushType = type;
        channelType = ch;
    }

    @Override
    public void onClick(String content) {
        LogUtils.info(pushType + "push", "click push content: " + String.valueOf(content));

        // Channel 1 tracks the tap as an "event_click" with the tapped message's fields.
        if (channelType == 1) {
            // If parsing yields null, the tap is not tracked, but the app is still launched below.
            NotificationModel model = JsonUtils.fromJson(content, NotificationModel.class);
            if (model != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("target", model.target);
                map.put("push_id", model.mPushId);
                map.put("title", model.title);
                map.put("type", pushType);
                map.put("desc", model.desc);
                map.put("e_name", "push点击");
                Analytics.getInstance().track("event_click", map);
            }
        }

        {
            Context context = AppContext.getApplication();

            // Opens this app's own launcher activity. When the package manager returns no launch
            // intent, the tap ends here without launching anything.
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent == null) {
                return;
            }

            // Only channel 7 passes the raw tapped payload to the launched activity, under the
            // huawei_data extra.
            if (7 == channelType) {
                launchIntent.putExtra("huawei_data", content);
            }
            launchIntent.putExtra("from_push", true);
            // NEW_TASK is required because the start comes from the application context rather
            // than an activity. CLEAR_TOP finishes any activities above an existing launcher
            // activity so that it comes to the front.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppContext.getApplication().startActivity(launchIntent);
        }
    }

    @Override
    public void onMessage(String message) {
        try {
            // Channel 2 ignores message payloads entirely: nothing is parsed, tracked or
            // scheduled.
            if (channelType == 2) {
                return;
            }
            NotificationModel model = JsonUtils.fromJson(message, NotificationModel.class);
            if (model == null) {
                Log2.tag("push").error("json exception: " + message);
                return;
            }
            // trackPushEvent reports this field as the event's type, so it must be set before the
            // tracking calls below.
            model.mPushType = pushType;
            // Every parsed message is tracked as "push" before the channel-specific branch,
            // whatever its channel.
            PushScheduler.trackPushEvent(model, "push");

            // Channel 1 logs "push" and "push_show" as soon as a message arrives; its
            // "event_click" is tracked in onClick, when the message is tapped. schedulePush may
            // then track push_show a second time for non-silent messages.
            if (channelType == 1) {
                PushScheduler.trackPushEvent(model, "push_show");
                PushScheduler.schedulePush(model);
            } else if (channelType == 7) {
                // Channel 7 only obtains the ConfigManager singleton, which builds it from stored
                // config on first use. The message itself is not scheduled.
                ConfigManager.getInstance();
            } else {
                AppContext.getApplication();
                PushScheduler.schedulePush(model);
            }
        } catch (Throwable e) {
            // Throwable is caught so that a bad payload or a scheduling failure is logged and does
            // not reach the push library's caller.
            Log2.tag("push").exception(e);
        }
    }

    @Override
    public void onToken(String token) {
        String pushType = this.pushType;
        String prefTokenKey = "";
        if ("getui".equals(pushType)) {
            prefTokenKey = "gt_token";
        } else if ("xiaomi".equals(pushType)) {
            prefTokenKey = "xm_token";
        } else if ("huawei2".equals(pushType)) {
            prefTokenKey = "hw_token";
        } else if ("xinge_new".equals(pushType)) {
            prefTokenKey = "xg_token";
        } else if ("oppo".equals(pushType)) {
            prefTokenKey = "oppo_token";
        }

        // Uploads only when the token differs from the one saved under this type's key.
        // TokenUpdateTask writes the token there after a successful upload, so a repeat of the
        // same token is not uploaded again.
        if (!TextUtils.equals(token, PreferenceUtils.getString(AppContext.getApplication(), prefTokenKey))) {
            ThreadPool.getInstance().execute(new TokenUpdateTask(pushType, token, prefTokenKey));
        }

        // Registration runs on every token callback, whether or not the token changed, and is
        // keyed by the device id.
        PushDispatcher.register(AppContext.getApplication(), DeviceUtils.getDeviceId(AppContext.getApplication()));
    }
}
