/*
 * Decides what to do with a parsed push message and reports push analytics. A non-silent message
 * is queued as an alarm after a delay and tracked as push_show. A silent message acts as a command
 * chosen by model.type: it marks the saved user's email as verified, logs out, or replaces the
 * pending alarm. trackPushEvent is the shared reporter that PushCallback uses; it sends one named
 * event with the message's fields and flushes immediately.
 */
package com.valsaro.minebex.compat.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.model.NotificationModel;
import com.valsaro.minebex.receiver.AlarmReceiver;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.alarmmannager.scheduler.AlarmScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class PushScheduler {
    static void schedulePush(NotificationModel model) {
        int pushType = model.type;
        int silent = model.silent;

        LogUtils.debug("push", "type : " + pushType + "silenlt :" + silent);

        // Type 400 waits one second. Any other type waits a random 0 to 599999 ms, so a draw of
        // 123456 fires after about two minutes. Debug builds always use one second.
        long delay = model.type == 400 ? 1000 : new Random().nextInt(10 * 60 * 1000);
        if (LogUtils.isDebug) {
            delay = 1000;
        }

        // silent != 0 时不在通知栏显示
        if (silent == 0) {
            AlarmScheduler.schedule(4, model, delay, PendingIntent.FLAG_CANCEL_CURRENT);
            // The alarm is already scheduled before this point, so an analytics failure is ignored
            // and the alarm still stands.
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("target", model.target);
                map.put("title", model.title);
                map.put("desc", model.desc);
                map.put("push_id", model.mPushId);
                Analytics.getInstance().track("push_show", map);
                Analytics.getInstance().flush();
            } catch (Exception ignored) {
            }
        } else {
            // A silent message whose type is not 100, 101 or 7 does nothing beyond the debug log
            // above.
            if (pushType == 100) {
                // 通过推送修改邮箱验证状态
                MinebexUserInfo user = AccountHelper.getUserInfo();
                // The flag is changed only when a saved user has a multi-sign record; otherwise
                // the command is dropped.
                if (user != null && user.mMultiSign != null) {
                    user.mMultiSign.mEmailVerified = true;
                    AccountHelper.saveUserInfo(user);
                }
                return;
            } else if (pushType == 101) {
                /* 推送登出账号 */
                AccountHelper.logout();
                return;
            } else if (pushType == 7) {
                Context context = AppContext.getApplication();
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // FLAG_NO_CREATE only looks up an existing broadcast PendingIntent for
                // AlarmReceiver with request code 1. It returns null when none exists, so nothing
                // is created just to cancel it.
                PendingIntent sender = PendingIntent.getBroadcast(context, 1, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
                if (sender != null) {
                    LogUtils.info("AlarmUtils", "cancel unpaid alarm");
                    am.cancel(sender);
                } else {
                    LogUtils.info("AlarmUtils", "cancel failed no unpaid alarm");
                }
                // Whether or not an alarm was cancelled, a new alarm carrying this model is then
                // queued.
                AlarmScheduler.schedule(1, model, 100, PendingIntent.FLAG_UPDATE_CURRENT);
                return;
            }
        }
    }

    static void trackPushEvent(NotificationModel model, String eventName) {
        Map<String, Object> map = new HashMap<>();
        map.put("target", model.target);
        map.put("push_id", model.mPushId);
        map.put("title", model.title);
        map.put("type", model.mPushType);
        map.put("desc", model.desc);
        // Flushing after each event sends it at once instead of waiting for a batch. If mPushType
        // was not set by the caller, type is reported as null.
        Analytics.getInstance().track(eventName, map);
        Analytics.getInstance().flush();
    }
}
