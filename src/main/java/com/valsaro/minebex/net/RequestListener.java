package com.valsaro.minebex.net;

/**
 * Answer of an API request, on the main thread: onSuccess with the parsed model or onError, then
 * onComplete.
 */
public interface RequestListener<T> {
    void onSuccess(T t);

    void onError(Exception e);

    void onComplete();
}
