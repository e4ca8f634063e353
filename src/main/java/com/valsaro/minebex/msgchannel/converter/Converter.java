/*
 * Maps OkHttp requests to another form and replies back to OkHttp responses.
 */
package com.valsaro.minebex.msgchannel.converter;

import okhttp3.Request;
import okhttp3.Response;

public interface Converter<T, E> {

    T fromHttpRequest(Request httpRequest);

    Response toHttpResponse(E httpResponse);
}
