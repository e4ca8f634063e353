package com.valsaro.minebex.model.net.request;

import com.valsaro.minebex.net.ProductRequestListener;

/**
 * A request listener whose methods do nothing; override the ones needed.
 */
public abstract class SimpleListener<T> implements ProductRequestListener<T> {
    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onComplete() {
    }
}
