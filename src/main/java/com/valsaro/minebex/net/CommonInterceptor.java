/*
 * Passes each request on unchanged unless it carries the API-method header, has no User-Agent, and
 * an ApiConfig is set. A request that meets all three is rebuilt with the header added.
 */
package com.valsaro.minebex.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives API gateway requests that name no User-Agent the client's one
 * ("&lt;client name&gt;-android").
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        BaseApiRequest.ApiConfig config = BaseApiRequest.getBaseApiConfig();
        if (config == null || request.header(BaseApiRequest.HEADER_API_METHOD) == null
                || request.header("User-Agent") != null) {
            return chain.proceed(request);
        }
        // newBuilder makes a changed copy of the request, and header() replaces any value of that
        // name.
        return chain.proceed(request.newBuilder()
                .header("User-Agent", config.getClientName() + "-android").build());
    }
}
