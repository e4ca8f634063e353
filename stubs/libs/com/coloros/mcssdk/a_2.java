// Stand-in for the unserved OPPO (ColorOS) push SDK (obfuscated com.coloros.mcssdk.a_2, the push
// manager): written from the app's calls only. Push works only where the OPPO push service is
// installed; commands are handed to it, and its answers come back through the app's PushService.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.coloros.mcssdk.d.c;

import java.util.List;

public final class a_2 {
    static final String SERVICE_PACKAGE = "com.coloros.mcs";
    static final String ACTION_COMMAND = "com.coloros.mcs.action.RECEIVE_SDK_MESSAGE";
    public static final int COMMAND_REGISTER = 12289;
    public static final int COMMAND_UNREGISTER = 12290;
    public static final int COMMAND_SET_ALIAS = 12292;
    public static final int COMMAND_SET_TAGS = 12295;

    private static final a_2 INSTANCE = new a_2();

    /** Application context. */
    public Context a;
    /** App key and secret the push service knows the app by. */
    public String d;
    public String e;
    /** Where the answers go. */
    public c g;

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** Whether the OPPO push service is installed. */
    public static boolean a(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Checks that the manager is set up; throws when it is not. */
    public void b() {
        if (a == null) {
            throw new IllegalArgumentException("please call the register first!");
        }
        if (g == null) {
            throw new IllegalArgumentException("please call the register first!");
        }
    }

    /** Hands a command to the push service. */
    public void a(int command, String content) {
        b();
        Intent intent = new Intent(ACTION_COMMAND)
                .setPackage(SERVICE_PACKAGE)
                .putExtra("command", command)
                .putExtra("appPackage", a.getPackageName())
                .putExtra("appKey", d)
                .putExtra("appSecret", e)
                .putExtra("content", content);
        a.startService(intent);
    }

    public void a(List<String> aliases) {
        a(COMMAND_SET_ALIAS, TextUtils.join(",", aliases));
    }

    public void b(List<String> tags) {
        a(COMMAND_SET_TAGS, TextUtils.join(",", tags));
    }
}
