// Stand-in for the unserved vivo push SDK (com.vivo.push.sdk): written from the app's calls only.
// The app's receiver: the vivo push service broadcasts the registration id (EXTRA_EVENT
// "reg_id", extra "reg_id") and notification clicks (EXTRA_EVENT "notification_clicked", extras
// "msg_id" and the Bundle "params"); it hands each to the matching callback.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.e.b;
import com.vivo.push.i;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_EVENT = "vivo_event";
    public static final String EVENT_REG_ID = "reg_id";
    public static final String EVENT_NOTIFICATION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_REG_ID.equals(event)) {
            String regId = intent.getStringExtra("reg_id");
            i.a().g = regId;
            a(context, regId);
        } else if (EVENT_NOTIFICATION_CLICKED.equals(event)) {
            b message = new b();
            message.q = intent.getLongExtra("msg_id", 0);
            Bundle params = intent.getBundleExtra("params");
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    message.r.put(key, value == null ? null : value.toString());
                }
            }
            a(message);
        }
    }

    /** The registration id has arrived. */
    public abstract void a(Context context, String regId);

    /** A notification was clicked. */
    public abstract void a(b message);
}
