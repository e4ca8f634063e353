package com.valsaro.minebex.netlibrary;

import okhttp3.Response;

/**
 * Callback of a plain {@link NetRequest}. Both methods run on the main thread.
 */
public interface NetCallback {
    /**
     * @param httpResponse the HTTP response; its body has already been read into data
     * @param data         the response body as text
     */
    void deliverResponse(Response httpResponse, String data);

    void deliverError(Exception e);
}
