/*
 * Shares one elapsed-time count across the app through getInstance: startTimer seeds elapsedMillis
 * and starts a one-second countdown whose ticks rewrite it, the getters read it, and reset zeroes
 * it and cancels the countdown.
 */
package com.melnovik.cimp.ui.doctor.timer;

import android.os.CountDownTimer;

import com.melnovik.common.util.DateFormatUtils;

import java.util.Calendar;

public final class ConsultTimer {

    private TickCountDownTimer timer;

    private long elapsedMillis;

    private volatile static ConsultTimer instance;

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

    /**
     * Ignored while elapsedMillis is above 0, so call reset to restart; the field is set first
     * because the timer's constructor copies it into startMillis.
     */
    public void startTimer(long elapsedMillis) {
        if (this.elapsedMillis <= 0) {
            this.elapsedMillis = elapsedMillis;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(elapsedMillis);
            // Shifting the start value ten calendar years ahead gives a countdown long enough to
            // keep ticking until reset.
            calendar.add(Calendar.YEAR, 10);

            timer = new TickCountDownTimer(calendar.getTimeInMillis(), 1000);
            timer.start();
        }
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public String formatElapsed(String format) {
        return DateFormatUtils.dateToString(elapsedMillis, format);
    }

    public void reset() {
        elapsedMillis = 0;
        if (timer != null) {
            timer.cancel();
        }
    }

    class TickCountDownTimer extends CountDownTimer {

        private final long startMillis;

        private final long totalMillis;

        TickCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            startMillis = elapsedMillis;
            totalMillis = millisInFuture;
        }

        /**
         * Example: startMillis 5000 and 3000 ms gone from totalMillis yields 8000.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Derives the elapsed time from the remaining time, so missed ticks are not lost.
            elapsedMillis = startMillis + (totalMillis - millisUntilFinished);
        }

        @Override
        public void onFinish() {

        }
    }
}
