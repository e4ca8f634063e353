/*
 * OkHttp interceptor that diverts requests carrying an X-API-Method header to the message channel
 * and otherwise lets them continue down the chain. The channel is used only when that header is
 * present, the config and the preference switch are both on, the method is in the blocked set and
 * the channel monitor reports ready.
 */
package com.valsaro.minebex.msgchannel;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class MsgChannelInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            String method = request.header("X-API-Method");
            long start = System.nanoTime();
            Response response = null;
            // The manager is obtained last, so it is first created only when every cheaper check
            // has passed.
            if (method != null && ConfigManager.getInstance().isMsgChannelOpen()
                    && MsgChannelConfig.isSwitchOn() && MsgChannelConfig.isBlocked(method)
                    && MsgChannelManager.getInstance(AppContext.getApplication()).monitor.isReady()
            ) {
                LogUtils.debug("IMTime", "interceptor time:" + (System.nanoTime() - start));
                response = MsgChannelManager.getInstance(AppContext.getApplication()).sendRequest(request, method);
            }

            // A null result from the channel, e.g. after a timeout or on the main thread, falls
            // back to the normal network call.
            if (response == null) {
                response = chain.proceed(request);
            }
            if (method != null) {
                LogUtils.debug("IMTime Format1", "interceptor real time:" + (System.nanoTime() - start) / 1000000L + "; method:" + method);
            }
            return response;
        } catch (Throwable e) {
            throw e;
        }
    }
}
