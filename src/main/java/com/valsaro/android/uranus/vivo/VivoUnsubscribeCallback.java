/*
 * Callback that VivoPushProvider.unregister hands to c_2.b; it keeps the provider passed to its
 * constructor and branches on whether the reported state is zero.
 */
package com.valsaro.android.uranus.vivo;

import com.valsaro.android.uranus.PushConfig;

final class VivoUnsubscribeCallback implements com.vivo.push.a_2 {

    private VivoPushProvider provider;

    VivoUnsubscribeCallback(VivoPushProvider pushProvider) {
        this.provider = pushProvider;
    }

    @Override
    public final void a(int state) {
        if (state != 0) {
            new StringBuilder("关闭push异常[").append(state).append("]");
            boolean debug = PushConfig.debugEnabled;
        } else {
            boolean debug = PushConfig.debugEnabled;
        }
    }
}
