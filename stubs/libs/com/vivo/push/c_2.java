// Stand-in for the unserved vivo push SDK (obfuscated com.vivo.push.c_2, the push client):
// written from the app's calls only. Push works only where the vivo push service is installed;
// the state lives in the push manager (i).
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class c_2 {
    private static final String SERVICE_PACKAGE = "com.vivo.pushservice";
    static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    private static final Set<String> TOPICS = new LinkedHashSet<>();

    private c_2() {
    }

    /** Sets the client up with the application context. */
    public static void a(Context context) {
        i manager = i.a();
        if (manager.d == null) {
            manager.d = context.getApplicationContext();
            manager.j = b();
        }
    }

    /** Whether the vivo push service is installed. */
    public static boolean b() {
        Context context = i.a().d;
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Checks that the app declares a receiver for push messages; throws when it does not. */
    public static void a() {
        Context context = requireContext();
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            throw new IllegalStateException("no receiver for " + ACTION_RECEIVE + " in the manifest");
        }
    }

    /** Turns push on. */
    public static void a(a_2 listener) {
        requireContext();
        i manager = i.a();
        manager.i = true;
        if (listener != null) {
            listener.a(0);
        }
    }

    /** Turns push off. */
    public static void b(a_2 listener) {
        requireContext();
        i.a().i = false;
        if (listener != null) {
            listener.a(0);
        }
    }

    /** Binds the alias. */
    public static void a(String alias) {
        Context context = requireContext();
        if (alias == null || alias.isEmpty()) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(alias);
        i.a().a(new com.vivo.push.b.a_2(true, null, context.getPackageName(), list));
    }

    /** Subscribes to the topic; 101 when push is off. */
    public static void a(String topic, a_2 listener) {
        requireContext();
        int code;
        if (!i.a().i) {
            code = 101;
        } else {
            synchronized (TOPICS) {
                TOPICS.add(topic);
            }
            code = 0;
        }
        if (listener != null) {
            listener.a(code);
        }
    }

    private static Context requireContext() {
        Context context = i.a().d;
        if (context == null) {
            throw new IllegalStateException("push client is not set up");
        }
        return context;
    }
}
