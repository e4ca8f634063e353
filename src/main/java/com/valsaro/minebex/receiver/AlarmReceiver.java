package com.valsaro.minebex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsaro.minebex.model.NotificationModel;

/**
 * Receives the alarms of scheduled local notifications. The alarm intent carries the
 * notification as JSON under {@link #EXTRA_NOTIFICATION}; it is handed to the listener that shows
 * it.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String EXTRA_NOTIFICATION = "notification";

    private static NotificationListener notificationListener;

    /** Shows a notification that is due. */
    public interface NotificationListener {
        void onNotification(NotificationModel notificationModel);
    }

    public static void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent != null ? intent.getStringExtra(EXTRA_NOTIFICATION) : null;
        if (TextUtils.isEmpty(json) || notificationListener == null) {
            return;
        }
        NotificationModel model = null;
        try {
            model = new Gson().fromJson(json, NotificationModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model != null) {
            notificationListener.onNotification(model);
        }
    }
}
