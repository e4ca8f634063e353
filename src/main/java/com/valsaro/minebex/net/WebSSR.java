package com.valsaro.minebex.net;

import java.util.Map;

/**
 * Server-side rendered pages: marks a page request of the app's web pages as coming from the app
 * client, so the server renders the page for it.
 */
public final class WebSSR {
    public static final String HEADER_CLIENT_PIPE = "X-SSR-Client";

    private WebSSR() {
    }

    public static void setClientPipe(Map<String, String> headers) {
        if (headers != null) {
            headers.put(HEADER_CLIENT_PIPE, "android");
        }
    }
}
