package com.valsaro.android.uranus.gt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own service that hosts the Getui SDK; PushManager.initialize starts it.
 */
public class GTPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
