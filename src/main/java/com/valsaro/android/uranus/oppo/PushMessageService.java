/*
 * Extends the com.coloros.mcssdk PushService. Two overrides only delegate to super, and the third
 * also forwards the message's b field to PushDispatcher as provider id 2, the same id
 * OppoRegisterCallback uses for the token.
 */
package com.valsaro.android.uranus.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.e.d;
import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;

public class PushMessageService extends PushService {

    @Override
    public final void a(Context context, com.coloros.mcssdk.e.b commandMessage) {
        super.a(context, commandMessage);
        if (PushConfig.debug) {
        }
    }

    @Override
    public final void a(Context context, com.coloros.mcssdk.e.a_2 subscribeResult) {
        super.a(context, subscribeResult);
        if (PushConfig.debug) {
        }
    }

    @Override
    public final void a(Context context, d message) {
        // super receives the application context rather than the service's own context; the text
        // is then read from field b and copied into a new String before dispatch.
        super.a(context.getApplicationContext(), message);
        String content = message.b;
        if (PushConfig.debug) {
        }
        PushDispatcher.dispatchMessage(2, new String(content));
    }

}
