package com.valsaro.android.hbvideoplayer.media;

/**
 * Told when the player starts and stops waiting for more data.
 */
public interface OnBufferingStatusListener {
    void onBufferingStart();

    void onBufferingEnd();
}
