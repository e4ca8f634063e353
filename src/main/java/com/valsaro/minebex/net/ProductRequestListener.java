package com.valsaro.minebex.net;

/**
 * A {@link RequestListener} of the product and trade pages.
 */
public interface ProductRequestListener<T> extends RequestListener<T> {
}
