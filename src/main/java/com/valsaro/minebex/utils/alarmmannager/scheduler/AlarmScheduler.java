package com.valsaro.minebex.utils.alarmmannager.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.model.NotificationModel;
import com.valsaro.minebex.receiver.AlarmReceiver;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.alarmmannager.model.RestartAlarmModel;

/**
 * Sets alarms that broadcast a notification to AlarmReceiver: the intent carries the model as JSON
 * under {@link #EXTRA_NOTIFICATION}. Each alarm is also kept by RestartAlarmRepository, so that it
 * can be set again when the app starts.
 */
public final class AlarmScheduler {

    /** Intent extra with the NotificationModel as JSON. */
    public static final String EXTRA_NOTIFICATION = "notification";

    private AlarmScheduler() {
    }

    /** Sets the alarm requestCode to go off delayMillis from now, and keeps it. */
    public static void schedule(int requestCode, NotificationModel model, long delayMillis, int flag) {
        long alarmTime = System.currentTimeMillis() + delayMillis;
        RestartAlarmModel kept = new RestartAlarmModel();
        kept.mRequestCode = requestCode;
        kept.mNotifacation = model;
        kept.mAlarmTime = alarmTime;
        kept.mFlag = flag;
        RestartAlarmRepository.save(kept);
        schedule(requestCode, model, alarmTime, flag, true);
    }

    /**
     * Sets the alarm requestCode; with atTime the time is an absolute time in ms since the epoch
     * (as kept), else a delay from now. The alarm is not kept again.
     */
    public static void schedule(int requestCode, NotificationModel model, long time, int flag, boolean atTime) {
        Context context = AppContext.getApplication();
        if (context == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_NOTIFICATION, model.toJsonString());
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, flag);
        long triggerAt = atTime ? time : System.currentTimeMillis() + time;
        am.set(AlarmManager.RTC_WAKEUP, triggerAt, sender);
    }
}
