/*
 * Holds the method, URL, headers and body of one HTTP request, filled in by the converter, and
 * serialises them into a JSON string whose values are URL-encoded as UTF-8.
 */
package com.valsaro.minebex.msgchannel.model;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.Request;

/**
 * http请求的一点信息
 */
public final class HttpRequestInfo {
    /**
     * request header
     */
    public JSONObject headers;
    /**
     * request body
     */
    public String body;
    /**
     * 请求的url
     */
    public String url;

    public String method;

    private Request okRequest;

    public HttpRequestInfo(Request okRequest) {
        this.okRequest = okRequest;
    }

    @Override
    public final String toString() {
        return toJsonObject().toJSONString();
    }

    /**
     * The URL is decoded and then re-encoded, so an already percent-encoded URL is not encoded
     * twice; for example "%20" decodes to a space and re-encodes as "+". A null url, a null
     * headers object or a null POST body throws NullPointerException.
     */
    private JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", URLEncoder.encode(URLDecoder.decode(url, "utf-8"), "utf-8"));
            jsonObject.put("header", URLEncoder.encode(headers.toJSONString(), "utf-8"));
            if ("POST".equals(method)) {
                jsonObject.put("body", URLEncoder.encode(body, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
