/*
 * Keeps one process-wide running millisecond count. startTimer seeds the count from a given time
 * and starts a ticker that adds 1000 on every one-second tick, getElapsedMillis reads it, and
 * reset sets it to zero and stops the ticker. A zero or negative count is what marks the clock as
 * stopped.
 */
package com.melnovik.cimp.ui.office.filter;

import android.os.CountDownTimer;

import java.util.Calendar;

public final class ConsultTimer {

    private static volatile ConsultTimer instance;

    private ConsultTicker ticker;
    private long elapsedMillis;

    private ConsultTimer() {
    }

    public static ConsultTimer getInstance() {
        if (instance == null) {
            synchronized (ConsultTimer.class) {
                if (instance == null) {
                    instance = new ConsultTimer();
                }
            }
        }
        return instance;
    }

    // Starts counting from the given time only if not already running
    public void startTimer(long elapsedMillis) {
        if (this.elapsedMillis <= 0) {
            this.elapsedMillis = elapsedMillis;
            Calendar calendar = Calendar.getInstance();
            // The duration passed in is the epoch time ten years ahead, far longer than any
            // session, so the ticker keeps running until reset cancels it.
            calendar.add(Calendar.YEAR, 10);
            ticker = new ConsultTicker(calendar.getTimeInMillis(), 1000);
            ticker.start();
        }
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public void reset() {
        elapsedMillis = 0;
        if (ticker != null) {
            ticker.cancel();
        }
    }

    class ConsultTicker extends CountDownTimer {
        ConsultTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            elapsedMillis = elapsedMillis + 1000;
        }

        @Override
        public void onFinish() {
        }
    }
}
