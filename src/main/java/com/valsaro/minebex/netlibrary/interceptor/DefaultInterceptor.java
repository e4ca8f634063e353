package com.valsaro.minebex.netlibrary.interceptor;

import com.valsaro.minebex.netlibrary.NetRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Takes the request's cache time (see {@link NetRequest#cacheTime(int)}) off the request and
 * writes it as the answer's Cache-Control, so that OkHttp's cache keeps the answer that long
 * (-1: without limit). The cache only sees what network interceptors write, so the work is done
 * where the chain has a connection; in the app's interceptor chain the request passes through.
 */
public final class DefaultInterceptor implements Interceptor {
    public static final DefaultInterceptor INSTANCE = new DefaultInterceptor();

    private DefaultInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheTime = request.header(NetRequest.HEADER_CACHE_TIME);
        if (cacheTime == null || chain.connection() == null) {
            return chain.proceed(request);
        }
        request = request.newBuilder().removeHeader(NetRequest.HEADER_CACHE_TIME).build();
        Response response = chain.proceed(request);
        int seconds;
        try {
            seconds = Integer.parseInt(cacheTime);
        } catch (NumberFormatException e) {
            return response;
        }
        if (seconds == 0 || !response.isSuccessful()) {
            return response;
        }
        int maxAge = seconds < 0 ? Integer.MAX_VALUE : seconds;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + maxAge)
                .build();
    }
}
