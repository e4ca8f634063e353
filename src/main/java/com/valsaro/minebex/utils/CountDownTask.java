/*
 * An abstract alias of BaseCountDownTimer; subclasses still implement onTick and onFinish
 * themselves.
 */
package com.valsaro.minebex.utils;

/** Another name of {@link BaseCountDownTimer}. */
public abstract class CountDownTask extends BaseCountDownTimer {

    public CountDownTask(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
