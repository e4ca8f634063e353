/*
 * Another abstract alias of BaseCountDownTimer, with no behaviour of its own beyond the
 * constructor.
 */
package com.valsaro.minebex.utils;

/** Another name of {@link BaseCountDownTimer}. */
public abstract class CountdownTimer extends BaseCountDownTimer {

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
