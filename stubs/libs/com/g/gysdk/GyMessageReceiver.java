// Stand-in for the unserved Getui one-click login SDK (com.g.gysdk): written from the app's calls
// only. The app's receiver: the SDK broadcasts its events (extra EXTRA_EVENT) and it hands each to
// the matching callback.
package com.g.gysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GyMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_EVENT = "gy_event";
    public static final String EVENT_INIT = "init";
    public static final String EVENT_ERROR = "error";
    public static final String EVENT_GYUID = "gyuid";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_INIT.equals(event)) {
            onInit(context, intent.getBooleanExtra("success", false));
        } else if (EVENT_ERROR.equals(event)) {
            onError(context, new GYResponse(intent.getIntExtra("code", 0), intent.getStringExtra("msg"),
                    intent.getStringExtra("gyuid")));
        } else if (EVENT_GYUID.equals(event)) {
            onGyUidReceived(context, intent.getStringExtra("gyuid"));
        }
    }

    public abstract void onInit(Context context, boolean success);

    public abstract void onError(Context context, GYResponse response);

    public abstract void onGyUidReceived(Context context, String gyUid);
}
