/*
 * Locks the verify-code button for 60 seconds. The constructor disables the button and sets the
 * counting color. Each one-second tick shows the seconds left, and onFinish re-enables the button
 * with the normal color and the label "获取验证码". Callers must call start() to begin the countdown.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时：60秒内不可再点
 */
public class CountDownButtonTimer extends CountDownTimer {

    private TextView button;
    private int normalColor;
    private int countingColor;

    /**
     * @param button        获取验证码按钮
     * @param normalColor   可点击时的文字颜色
     * @param countingColor 倒计时中的文字颜色
     */
    public CountDownButtonTimer(TextView button, int normalColor, int countingColor) {
        super(60 * 1000, 1000);
        this.button = button;
        this.normalColor = normalColor;
        this.countingColor = countingColor;
        button.setEnabled(false);
        button.setTextColor(countingColor);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setTextColor(countingColor);
        // Rounds up, so 59,001 ms left shows 60 and 1 ms left shows 1.
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setTextColor(normalColor);
        button.setText("获取验证码");
    }
}
