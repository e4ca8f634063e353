/*
 * Receives the com.igexin SDK callbacks for the intent service class that GetuiPushProvider
 * registers. Two of them reach PushDispatcher under provider id 0: the client id as a token, and
 * pass-through payloads as strings. All other callbacks are overridden with empty bodies.
 */
package com.valsaro.android.uranus.gt;

import android.content.Context;

import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class PushIntentService extends GTIntentService {

    public PushIntentService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is the value reported as the token for provider 0.
        PushDispatcher.dispatchToken(context, 0, clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null payload is dropped without dispatch; otherwise the bytes are decoded with the
        // platform default charset, unlike MsgReceiver, which decodes as UTF-8.
        byte[] payload = msg.getPayload();
        if (payload != null) {
            String result = new String(payload);
            if (PushConfig.debug) {
            }
            PushDispatcher.dispatchMessage(0, result);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
