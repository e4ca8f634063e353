package com.valsaro.minebex.netlibrary;

/**
 * Queues a request: it is sent in the background and its answer reaches its listener on the main
 * thread.
 */
public class NetRequestDispatcher {

    public static void dispatch(NetRequest request) {
        RequestExecutor.addRequest(request);
    }
}
