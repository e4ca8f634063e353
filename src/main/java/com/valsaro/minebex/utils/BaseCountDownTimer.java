package com.valsaro.minebex.utils;

import android.os.CountDownTimer;

/**
 * A countdown on the main thread: onTick every countDownInterval ms with the time left, then
 * onFinish. The work is done by android.os.CountDownTimer.
 */
public abstract class BaseCountDownTimer extends CountDownTimer {

    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
