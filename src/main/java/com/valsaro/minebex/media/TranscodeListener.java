package com.valsaro.minebex.media;

/**
 * Told how preparing a video went: onStart, then onSuccess (also named onComplete) with the
 * prepared file's path, or onFailure (also named onError). Implement one name of each.
 */
public interface TranscodeListener {
    void onStart();

    default void onSuccess(String targetPath) {
        onComplete(targetPath);
    }

    default void onComplete(String targetPath) {
    }

    default void onFailure() {
        onError();
    }

    default void onError() {
    }
}
