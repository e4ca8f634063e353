/*
 * Handles HMS push broadcasts. A new token is forwarded to PushDispatcher as provider id 7 after
 * HuaweiPushProvider.clearState runs, and pass-through messages are forwarded under the same id.
 * Push-state changes are only formatted into a string and not forwarded.
 */
package com.valsaro.android.uranus.hw;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.valsaro.android.uranus.PushDispatcher;

/**
 * 插播消息处理广播
 */
public class MsgReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // The extras bundle is read for belongId, which is only placed in the formatted string and
        // is not passed on.
        String belongId = extras.getString("belongId");
        new StringBuilder("get token and belongId successful, token = ").append(token).append(",belongId = ")
                .append(belongId);
        HuaweiPushProvider.clearState();
        PushDispatcher.dispatchToken(context, 7, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Pass-through content is decoded as UTF-8 and dispatched under provider id 7. The
            // method returns false in every case.
            String content = new String(msg, "UTF-8");
            new StringBuilder("Receive a Push pass-by message： ").append(content);
            PushDispatcher.dispatchMessage(7, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            new StringBuilder("The current push status： ").append(pushState ? "Connected" : "Disconnected");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
