package com.valsaro.minebex.net;

/**
 * A {@link RequestListener} of the product and trade pages: unless onError is overridden, a
 * failure arrives in onFailure.
 */
public interface ProductRequestListener<T> extends RequestListener<T> {
    default void onFailure(Exception e) {
    }

    @Override
    default void onError(Exception e) {
        onFailure(e);
    }
}
