package com.valsaro.minebex.utils;

import com.valsaro.minebex.net.RequestListener;

/** A request listener that only needs the answer: errors and completion are ignored. */
public abstract class RequestCallback implements RequestListener<Object> {

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onComplete() {
    }
}
