// Stand-in for the unserved OPPO (ColorOS) push SDK (com.coloros.mcssdk.PushService): written from
// the app's calls only. The app's push service: the OPPO push service starts it with one message
// per intent (extra "message": a command answer e.b, an app message e.a_2 or a data message e.d);
// command answers go on to the push manager's callback.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.coloros.mcssdk.d.c;
import com.coloros.mcssdk.e.b;
import com.coloros.mcssdk.e.d;
import com.coloros.mcssdk.e.e;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Serializable message = intent == null ? null : intent.getSerializableExtra("message");
        Context context = getApplicationContext();
        if (message instanceof b) {
            a(context, (b) message);
        } else if (message instanceof com.coloros.mcssdk.e.a_2) {
            a(context, (com.coloros.mcssdk.e.a_2) message);
        } else if (message instanceof d) {
            a(context, (d) message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A command answer: handed to the push manager's callback. */
    public void a(Context context, b message) {
        c callback = com.coloros.mcssdk.a_2.a().g;
        if (callback == null) {
            return;
        }
        switch (message.a) {
            case com.coloros.mcssdk.a_2.COMMAND_REGISTER:
                callback.a(message.b, message.c);
                break;
            case com.coloros.mcssdk.a_2.COMMAND_UNREGISTER:
                callback.a(message.b);
                break;
            case com.coloros.mcssdk.a_2.COMMAND_SET_ALIAS:
                callback.b(message.b, results(message.c));
                break;
            case com.coloros.mcssdk.a_2.COMMAND_SET_TAGS:
                callback.d(message.b, results(message.c));
                break;
            default:
                break;
        }
    }

    /** An app message shown by the push service. */
    public void a(Context context, com.coloros.mcssdk.e.a_2 message) {
    }

    /** A pass-through data message. */
    public void a(Context context, d message) {
    }

    private static List<e> results(String content) {
        List<e> list = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            for (String item : content.split(",")) {
                list.add(new e(item, item));
            }
        }
        return list;
    }
}
