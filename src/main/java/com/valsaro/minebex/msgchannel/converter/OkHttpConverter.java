/*
 * Converts between OkHttp objects and the channel's plain request and response holders.
 * fromHttpRequest copies the method, URL, headers and, for POST, the UTF-8 body into an
 * HttpRequestInfo. toHttpResponse rebuilds an OkHttp Response from an HttpResponseInfo. The raw
 * Converter type is implemented, so callers pass and receive Object, and the cast in
 * toHttpResponse throws ClassCastException for any other argument type.
 */
package com.valsaro.minebex.msgchannel.converter;

import com.alibaba.fastjson.JSONObject;
import com.valsaro.minebex.msgchannel.model.HttpRequestInfo;
import com.valsaro.minebex.msgchannel.model.HttpResponseInfo;

import java.io.IOException;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class OkHttpConverter implements Converter {

    @Override
    public final Object fromHttpRequest(Request okHttpRequest) {
        return buildRequestInfo(okHttpRequest);
    }

    @Override
    public final Response toHttpResponse(Object iqResponse) {
        return buildResponse((HttpResponseInfo) iqResponse);
    }

    /**
     * A null request still yields an info object: only the request reference is set and every
     * other field stays null.
     */
    private static HttpRequestInfo buildRequestInfo(Request request) {
        HttpRequestInfo requestInfo = new HttpRequestInfo(request);
        if(request != null) {
            requestInfo.method = request.method();
            if (request.url() != null) {
                requestInfo.url = request.url().toString();
            }

            // Headers are flattened into a JSON object keyed by name. OkHttp's Headers.get returns
            // the last value for a name, so a repeated header keeps only its last value.
            Headers okHeaders = request.headers();
            if (okHeaders != null) {
                JSONObject jsonObject = new JSONObject();
                Set<String> keys = okHeaders.names();
                for (String key : keys) {
                    jsonObject.put(key, okHeaders.get(key));
                }
                requestInfo.headers = jsonObject;
            }

            // Only POST bodies are read. A null body leaves body as an empty string; a write failure
            // gives null, so the request goes over HTTP.
            if ("POST".equals(requestInfo.method)) {
                Buffer buffer = new Buffer();
                try {
                    if (request.body() != null) {
                        request.body().writeTo(buffer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                requestInfo.body = buffer.readUtf8();
            }
        }

        return requestInfo;
    }

    /**
     * Only codes 200 and 500 produce a Response. Any other code, a null input or an exception
     * while building returns null. For example, code 404 yields null, while 500 with a null
     * message gives the message "failure".
     */
    private static Response buildResponse(HttpResponseInfo iqResponse) {
        Response httpResponse = null;
        if (iqResponse == null) {
            return null;
        }
        try {
            int rc = iqResponse.code;

            if (rc == 200 || rc == 500) {
                Response.Builder builder = new Response.Builder();
                builder.code(rc);
                if (rc == 200) {
                    builder.message("OK");
                } else if (rc == 500) {
                    if (iqResponse.message != null) {
                        builder.message(iqResponse.message);
                    } else {
                        builder.message("failure");
                    }
                }

                // Response.Builder.build requires a request, so a null iqResponse.request makes
                // build throw, and the catch then leaves the result null.
                builder.request(iqResponse.request);
                // Every body is labelled as UTF-8 JSON and the protocol is fixed as HTTP/2,
                // whatever the reply actually held.
                MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
                builder.body(ResponseBody.create(mediaType, iqResponse.body));
                builder.protocol(Protocol.HTTP_2);
                httpResponse = builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }
}
