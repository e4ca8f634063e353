/*
 * Turns connectivity broadcasts into the shared NetWorkStatus state and reports each change to
 * NetInfoManager.
 */
package com.valsaro.minebex.netlibrary.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsaro.minebex.netlibrary.netinfo.NetInfoManager;
import com.valsaro.minebex.netlibrary.netinfo.NetUtils;

/**
 * Receives CONNECTIVITY_ACTION and updates {@link NetWorkStatus}.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetUtils.isNetworkConnected(context);
        NetWorkStatus status = NetWorkStatus.getInstance();
        int state = connected ? NetWorkStatus.CONNECTED : NetWorkStatus.DISCONNECTED;
        // Only a change is stored and logged, so repeated broadcasts with the same state produce
        // no event. Level 4 is the info level that NetInfoManager documents.
        if (status.state != state) {
            status.state = state;
            NetInfoManager.getInstance().log("NetInfo", connected ? "network connected" : "network lost", 4);
        }
    }
}
