package com.valsaro.minebex.net;

import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.io.IOException;

import okhttp3.Response;

/**
 * GET of a URL whose answer is wanted as text.
 */
public class StringRequest extends NetRequest<String> {

    public StringRequest(String url) {
        url(url);
        type(RequestType.GET);
    }

    /** Sends the request on this thread; the body text, or null when it failed. */
    public String execute() {
        Response response = RequestExecutor.executeSync(this);
        if (response == null) {
            return null;
        }
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            return null;
        } finally {
            response.close();
        }
    }
}
