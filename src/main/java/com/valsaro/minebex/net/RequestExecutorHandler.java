package com.valsaro.minebex.net;

import com.valsaro.android.httpsgate.HttpsGate;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First interceptor of the executor: sends requests to the hosts of the HTTPS gate over https
 * when the gate is on (see {@link HttpsGate}).
 */
public class RequestExecutorHandler implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (!url.isHttps() && HttpsGate.shouldTurnHttps(url.host())) {
            HttpUrl.Builder https = url.newBuilder().scheme("https");
            if (url.port() == 80) {
                https.port(443);
            }
            request = request.newBuilder().url(https.build()).build();
        }
        return chain.proceed(request);
    }
}
