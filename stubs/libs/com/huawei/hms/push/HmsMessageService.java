// Stand-in for the unserved Huawei HMS push SDK (com.huawei.hms.push): written from the app's
// calls only. The app's push service: HMS starts it with one event per intent (EXTRA_EVENT) and it
// hands the event to the matching callback.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String EXTRA_EVENT = "hms_event";
    public static final String EVENT_NEW_TOKEN = "new_token";
    public static final String EVENT_TOKEN_ERROR = "token_error";
    public static final String EVENT_MESSAGE = "message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String event = intent.getStringExtra(EXTRA_EVENT);
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            if (EVENT_NEW_TOKEN.equals(event)) {
                onNewToken(extras.getString("device_token"), extras);
            } else if (EVENT_TOKEN_ERROR.equals(event)) {
                onTokenError(new Exception(extras.getString("error")));
            } else if (EVENT_MESSAGE.equals(event)) {
                onMessageReceived(new RemoteMessage(extras));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
        onNewToken(token);
    }

    public void onTokenError(Exception e) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
