// Stand-in for the unserved Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): written from the app's
// calls only. Keeps the registration (app id and key) and the alias in preferences and reports
// command results to the app's receiver. No Xiaomi server is reached, so no registration id is
// handed out.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNREGISTER = "unregister";

    private static final String PREFS = "mipush_stand_in";

    public static void registerPush(Context context, String appID, String appToken) {
        prefs(context).edit().putString("app_id", appID).putString("app_key", appToken).apply();
    }

    public static void setAlias(Context context, String alias, String category) {
        if (alias == null || alias.isEmpty()) {
            return;
        }
        prefs(context).edit().putString("alias", alias).apply();
        sendCommandResult(context, COMMAND_SET_ALIAS, alias, 0);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().clear().apply();
        sendCommandResult(context, COMMAND_UNREGISTER, null, 0);
    }

    private static void sendCommandResult(Context context, String command, String argument, long resultCode) {
        MiPushCommandMessage message = new MiPushCommandMessage(command,
                argument == null ? null : Collections.singletonList(argument), resultCode, null);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_COMMAND_RESULT)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
