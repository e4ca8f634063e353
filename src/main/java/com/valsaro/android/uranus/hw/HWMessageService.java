/*
 * Receives HMS push callbacks and forwards them to PushDispatcher under channel code 7. A new
 * token first clears HuaweiPushProvider's state and is then dispatched with this service as
 * context. An incoming message passes on only its data payload. Token errors go to the superclass
 * and are not dispatched.
 */
package com.valsaro.android.uranus.hw;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.valsaro.android.uranus.PushDispatcher;

public class HWMessageService extends HmsMessageService {

    /**
     * 获取到Token时回调，转交给单参数的 onNewToken 处理。
     *
     * @param token 应用在华为推送服务器的唯一标识
     * @param bundle
     */
    @Override
    public void onNewToken(String token, Bundle bundle) {
        // Delegating to the single-argument overload drops the bundle, so both token callbacks
        // reset state and dispatch the same way.
        onNewToken(token);
    }

    /**
     * 应用从华为推送服务器获取到token时调用
     */
    @Override
    public void onNewToken(String token) {
        // Clearing runs before dispatch, so the provider's state is already reset when the new
        // token is handed on.
        HuaweiPushProvider.clearState();
        // 7: 华为推送渠道
        PushDispatcher.dispatchToken(this, 7, token);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        e.getMessage();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        StringBuilder str = new StringBuilder();
        str.append("getCollapseKey: " + message.getCollapseKey());
        str.append("\n getData: " + message.getData());
        str.append("\n getFrom: " + message.getFrom());
        str.append("\n getTo: " + message.getTo());
        str.append("\n getMessageId: " + message.getMessageId());
        str.append("\n getMessageType: " + message.getMessageType());
        str.append("\n getSendTime: " + message.getSentTime());
        str.append("\n getTtl: " + message.getTtl());
        str.append("\n getSendMode: " + message.getSendMode());
        str.append("\n getReceiptMode: " + message.getReceiptMode());
        str.append("\n getOriginalUrgency: " + message.getOriginalUrgency());
        str.append("\n getUrgency: " + message.getUrgency());
        str.append("\n getToken: " + message.getToken());
        // Only the data payload goes out, and unlike dispatchToken no context is passed.
        PushDispatcher.dispatchMessage(7, message.getData());
    }
}
