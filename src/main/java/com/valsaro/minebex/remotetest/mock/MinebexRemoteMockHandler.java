package com.valsaro.minebex.remotetest.mock;

import com.valsaro.minebex.remotetest.manager.RemoteMockManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers an API request (header X-API-Method) from RemoteMockManager when a mock is set for its
 * method; every other request goes on to the network.
 */
public final class MinebexRemoteMockHandler implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = RemoteMockManager.getMock(request.header("X-API-Method"));
        if (body == null) {
            return chain.proceed(request);
        }
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .header("X-Remote-Mock", "1")
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                .build();
    }
}
