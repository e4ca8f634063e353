package com.valsaro.android.uranus;

/**
 * Receives what a push channel delivers: the channel's token, pass-through messages and
 * notification taps.
 */
public interface PushListener {
    void onToken(String token);

    void onMessage(String message);

    void onClick(String content);
}
