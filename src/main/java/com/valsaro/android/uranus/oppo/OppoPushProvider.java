/*
 * Adapts the com.coloros.mcssdk singleton to PushDispatcher.PushProvider. init first checks
 * support with the application context. When supported, it copies the stored id, token, context
 * and an OppoRegisterCallback into the singleton and issues the registration command; otherwise,
 * or on any exception, it hands off through dispatchFallback. The callback reads context from this
 * object and writes registrationId back to it, so init sets context before registration starts.
 */
package com.valsaro.android.uranus.oppo;

import android.content.Context;

import com.coloros.mcssdk.d.c;
import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;

import java.util.ArrayList;
import java.util.List;

final class OppoPushProvider implements PushDispatcher.PushProvider {

    /**
     * Application context set by init and read by OppoRegisterCallback when dispatching; it is
     * null before init.
     */
    Context context;
    /**
     * Written by the callback with the id from a successful registration, and set back to null by
     * its single-argument a overload on code 0.
     */
    String registrationId = null;
    /**
     * Built with this instance as owner, so results land on this provider's fields.
     */
    private c callback = new OppoRegisterCallback(this);

    @Override
    public final void init(final Context context) {
        try {
            this.context = context.getApplicationContext();
            if (com.coloros.mcssdk.a_2.a().a(this.context)) {
                com.coloros.mcssdk.a_2 pushManager = com.coloros.mcssdk.a_2.a();
                Context appContext = this.context;
                String regId = OppoPushConfig.getRegistrationId();
                String token = OppoPushConfig.getPushToken();
                c registerCallback = callback;
                // Both checks throw IllegalArgumentException, which the catch below turns into
                // dispatchFallback.
                if (appContext == null) {
                    throw new IllegalArgumentException("context is null !");
                }
                if (!com.coloros.mcssdk.a_2.a(appContext)) {
                    throw new IllegalArgumentException("the phone is not support oppo push!");
                }
                pushManager.d = regId;
                pushManager.e = token;
                pushManager.a = appContext.getApplicationContext();
                pushManager.g = registerCallback;
                // 12289 starts the registration
                pushManager.a(12289, "");
            } else {
                PushDispatcher.dispatchFallback(this.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including the two thrown above, leads to fallback with this.context,
            // which stays null if getApplicationContext threw on the first init.
            PushDispatcher.dispatchFallback(this.context);
        }
    }

    @Override
    public final void stop(Context context) {
        try {
            com.coloros.mcssdk.a_2 pushManager = com.coloros.mcssdk.a_2.a();
            // stop calls b() and then sends a command with a different code from the one init
            // sends; any Throwable is swallowed.
            pushManager.b();
            pushManager.a(12290, "");
        } catch (Throwable t) {
            if (PushConfig.debug) {
                t.getMessage();
            }
        }
    }

    @Override
    public final void bindAlias(Context context, String alias) {
        try {
            // The single alias is wrapped in a one-element list for the SDK call.
            List<String> aliasList = new ArrayList<>();
            aliasList.add(alias);
            com.coloros.mcssdk.a_2.a().a(aliasList);
        } catch (Throwable t) {
            if (PushConfig.debug) {
                t.getMessage();
            }
        }
    }

    @Override
    public final void setTag(Context context, String tagName) {
        try {
            // The tag name is wrapped in a one-element list and passed to b, while bindAlias
            // passes its list to a.
            List<String> aliasList = new ArrayList<>();
            aliasList.add(tagName);
            com.coloros.mcssdk.a_2.a().b(aliasList);
        } catch (Throwable t) {
            if (PushConfig.debug) {
                t.getMessage();
            }
        }
    }
}
