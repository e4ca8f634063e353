/*
 * Adds the configured cookies and headers to every outgoing request before passing it down the
 * OkHttp chain.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv;

import com.minebex.app.bbdevsdk.kits.devnetenv.module.Header;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    private List<Header> cookies;
    private List<Header> headers;

    public HeaderInterceptor(List<Header> cookies, List<Header> headers) {
        this.cookies = cookies;
        this.headers = headers;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        new StringBuilder("intercept: ").append(chain.request().url());

        StringBuilder cookie = new StringBuilder();
        for (Header header : cookies) {
            cookie.append(header.key);
            cookie.append("=");
            cookie.append(header.value);
            cookie.append(';');
        }
        // Drops the trailing separator, so cookies (a,1),(b,2) give "a=1;b=2".
        if (cookie.length() > 0) {
            cookie.deleteCharAt(cookie.length() - 1);
        }
        // header replaces any existing Cookie header; with no cookies the value is an empty
        // string.
        builder.header("Cookie", cookie.toString());

        for (Header header : headers) {
            // addHeader appends, so a repeated key sends several values.
            builder.addHeader(header.key, header.value);
        }
        return chain.proceed(builder.build());
    }
}
