package com.selvovan.gcs.utils;

/**
 * Count-down on the main thread: onTick every countDownInterval until millisInFuture, then onFinish.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
