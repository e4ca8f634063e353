/*
 * Forwards vivo push callbacks to PushDispatcher under channel 5: the registration id goes to
 * handleRegId, and the "vivo_data" value read from message.r goes to handleClick.
 */
package com.valsaro.android.uranus.vivo;

import android.content.Context;

import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;
import com.vivo.push.e.b;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class MsgReceiver extends OpenClientPushMessageReceiver {

    @Override
    public final void a(Context context, String regId) {
        boolean debug = PushConfig.debugEnabled;
        PushDispatcher.handleRegId(context, 5, regId);
    }

    @Override
    public final void a(b message) {
        // A null message, or one whose r is null, is dropped before it reaches the dispatcher.
        if (message != null && message.r != null) {
            String contentString = message.r.get("vivo_data");
            new StringBuilder("通知点击 msgId ").append(message.q).append(" ;contentString=").append(contentString);
            boolean debug = PushConfig.debugEnabled;
            PushDispatcher.handleClick(5, contentString);
        }
    }
}
