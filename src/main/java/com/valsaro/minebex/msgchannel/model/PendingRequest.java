/*
 * Pairs a sent request with its response, which stays null until the dispatcher binds one.
 */
package com.valsaro.minebex.msgchannel.model;

/**
 * 封装待处理的请求
 */
public final class PendingRequest {
    public PendingRequest(HttpRequestIq request) {
        this.request = request;
    }

    /**
     * 请求
     */
    public HttpRequestIq request;
    /**
     * 响应
     */
    public HttpResponseIq response;
}
