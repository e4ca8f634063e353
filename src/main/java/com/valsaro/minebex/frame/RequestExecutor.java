package com.valsaro.minebex.frame;

import com.valsaro.minebex.net.BaseApiRequest;

/**
 * Sends the page requests of a strategy; the answer reaches the request's listener.
 */
public class RequestExecutor {
    public void execute(BaseApiRequest<?> request) {
        com.valsaro.minebex.netlibrary.RequestExecutor.addRequest(request);
    }
}
