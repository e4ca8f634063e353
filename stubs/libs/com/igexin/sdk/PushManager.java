// Stand-in for the unserved Getui push SDK (com.igexin.sdk.PushManager): written from the app's
// calls only. Starts the app's push service, keeps the registered callback service, the alias
// and the tags, and hands events to the callback service. No Getui server is reached, so no
// client id is handed out; a message its server would send is handed in through receive.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_push_stand_in";

    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;
    private boolean running;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service, which hosts the SDK. */
    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        pushService = userServiceClass;
        running = true;
        if (userServiceClass != null) {
            context.startService(new Intent(context, userServiceClass));
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        intentService = userIntentServiceClass;
        if (running) {
            deliver(context, GTIntentService.EVENT_SERVICE_PID, Process.myPid());
        }
    }

    public void stopService(Context context) {
        running = false;
        if (pushService != null) {
            context.stopService(new Intent(context, pushService));
        }
        deliver(context, GTIntentService.EVENT_ONLINE_STATE, false);
    }

    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        prefs(context).edit().putString("alias", alias).apply();
        return true;
    }

    /** Keeps the tags; returns 0 (done). */
    public int setTag(Context context, Tag[] tags, String sn) {
        Set<String> names = new LinkedHashSet<>();
        if (tags != null) {
            for (Tag tag : tags) {
                if (tag != null && tag.getName() != null) {
                    names.add(tag.getName());
                }
            }
        }
        prefs(context).edit().putStringSet("tags", names).apply();
        return 0;
    }

    /**
     * What a pass-through message from Getui's server does once the SDK runs: the payload (the JSON
     * the app's server sent through Getui) goes to the callback service as message data.
     */
    public void receive(Context context, byte[] payload) {
        if (!running) {
            return;
        }
        com.igexin.sdk.message.GTTransmitMessage message = new com.igexin.sdk.message.GTTransmitMessage();
        message.setPayload(payload);
        deliver(context, GTIntentService.EVENT_MESSAGE_DATA, message);
    }

    /** Starts the registered callback service with one event, as the SDK does. */
    void deliver(Context context, String event, Serializable value) {
        if (intentService == null) {
            return;
        }
        Intent intent = new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_EVENT, event)
                .putExtra(GTIntentService.EXTRA_VALUE, value);
        context.startService(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
