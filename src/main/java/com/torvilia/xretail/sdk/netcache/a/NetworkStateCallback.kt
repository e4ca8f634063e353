/*
 * Turns connectivity callbacks into NetworkStateEvent posts on the default EventBus: true when a
 * network becomes available, false when one is lost.
 */
package com.torvilia.xretail.sdk.netcache.a

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi
import com.torvilia.xretail.sdk.netcache.b.NetworkStateEvent
import de.greenrobot.event.EventBus

// 网络状态改变的事件回调
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

    /**
     * 网络连接丢失时调用
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        // The event carries only the flag, so subscribers cannot tell which Network changed.
        EventBus.getDefault().post(NetworkStateEvent(false))
    }

    /**
     * 网络可用时调用
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        EventBus.getDefault().post(NetworkStateEvent(true))
    }

}
