/*
 * Copies the session from the API config into a Session header on gateway requests, which are
 * marked by the API method header.
 */
package com.valsaro.minebex.net;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Attaches the signed-in user's session (from the API config) to every API gateway request, as
 * the "Session" header.
 */
public class SessionHandler implements Interceptor {
    public static final String HEADER_SESSION = "Session";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        BaseApiRequest.ApiConfig config = BaseApiRequest.getBaseApiConfig();
        // Requests without the API method header, or that set their own Session header, pass
        // through unchanged, as do all requests when there is no config.
        if (config == null || request.header(BaseApiRequest.HEADER_API_METHOD) == null
                || request.header(HEADER_SESSION) != null) {
            return chain.proceed(request);
        }
        String session = config.getSession();
        // An empty session adds no header.
        if (TextUtils.isEmpty(session)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header(HEADER_SESSION, session).build());
    }
}
