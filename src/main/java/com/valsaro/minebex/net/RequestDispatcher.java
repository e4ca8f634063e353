package com.valsaro.minebex.net;

import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.NetRequestDispatcher;

/**
 * Queues API requests: each is sent in the background and answered to its listener on the main
 * thread. All names do the same.
 */
public class RequestDispatcher extends NetRequestDispatcher {

    public static void send(NetRequest request) {
        dispatch(request);
    }

    public static void add(NetRequest request) {
        dispatch(request);
    }

    public static void addRequest(NetRequest request) {
        dispatch(request);
    }

    public static void submit(NetRequest request) {
        dispatch(request);
    }

    public static void execute(NetRequest request) {
        dispatch(request);
    }
}
