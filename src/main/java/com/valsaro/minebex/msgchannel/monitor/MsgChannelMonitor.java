/*
 * Tracks whether the IM channel is ready to use, based on local broadcasts about the connection
 * state. The constructor registers this receiver for seven IM_* actions. onReceive keeps a single
 * authenticated flag: only IM_authenticated sets it, and every other action clears it. isReady
 * combines that flag with the dispatcher's isFull check and the pending flag.
 */
package com.valsaro.minebex.msgchannel.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsaro.minebex.msgchannel.iq.XmppIqDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 监听消息通道的就绪状态
 */
public final class MsgChannelMonitor extends BroadcastReceiver {
    /**
     * Volatile because onReceive writes it on the broadcast thread while isReady may read it from
     * other threads.
     */
    private volatile boolean authenticated = false;

    public AtomicInteger reconnectCount = new AtomicInteger(0);
    /**
     * While true, isReady returns false even if the channel is authenticated.
     */
    public AtomicBoolean pending = new AtomicBoolean(false);

    private XmppIqDispatcher connection;

    public MsgChannelMonitor(XmppIqDispatcher connection, Context context) {
        this.connection = connection;

        IntentFilter intentFilter = new IntentFilter();

        //收到认证消息
        intentFilter.addAction("IM_authenticated");
        //收到onconnect消息
        intentFilter.addAction("IM_onconnect");
        //收到disconnect_error消息
        intentFilter.addAction("IM_disconnect_error");
        //收到reconnectiong消息
        intentFilter.addAction("IM_reconnectiong");
        //收到badToken消息
        intentFilter.addAction("IM_badToken");
        //收到disconnect消息
        intentFilter.addAction("IM_disconnect");
        intentFilter.addAction("IM_logining");

        // Registration is through LocalBroadcastManager, so only broadcasts sent through that same
        // manager in this process reach onReceive.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any action other than IM_authenticated clears the flag, including IM_logining and
        // IM_onconnect.
        if (TextUtils.equals(intent.getAction(), "IM_authenticated")) {
            authenticated = true;
        } else {
            authenticated = false;
        }
    }

    /**
     * 判断IM是否就绪
     *
     * @return true就绪
     */
    public final synchronized boolean isReady() {
        // Readiness needs all four conditions, so a null dispatcher always means not ready.
        return authenticated && connection != null && !connection.isFull() && !pending.get();
    }
}
