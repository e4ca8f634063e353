package com.valsaro.minebex.core;

/**
 * Result of an asynchronous action. An action calls the methods that fit it; the others do
 * nothing.
 */
public interface ActionCallback {
    default void onResult(Object result) {
    }

    default void onSuccess(Object result) {
    }

    default void onFailure(int code, int subCode, String message) {
    }

    default void onError(Throwable error) {
    }

    default void onCancel() {
    }

    default void onComplete() {
    }
}
