/*
 * Carries the code, message, body and originating request that the converter turns into an OkHttp
 * Response.
 */
package com.valsaro.minebex.msgchannel.model;

import okhttp3.Request;

/**
 * 封装的 OkHttp 响应信息
 */
public final class HttpResponseInfo {
    public int code;
    public String message;
    public String body;
    public Request request;

    public HttpResponseInfo(Request request) {
        this.request = request;
    }
}
