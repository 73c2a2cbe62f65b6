/*
 * Shows a countdown on a button: the constructor disables and recolours it and builds an HTML
 * format string, each tick writes the remaining whole seconds into that string, and finishing
 * re-enables the button with the plain tip. Callers must still call start().
 */
package com.melnovik.cimp.ui.office.filter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.Button;

import com.melnovik.cimp.R;

public class ButtonCountDownTimer extends CountDownTimer {
    Button button;
    StringBuffer tipBuilder;
    Context context;

    public  ButtonCountDownTimer(long millisInFuture, long countDownInterval,Button button,Context context) {   //参数依次为总时长,和计时的时间间隔
        super(millisInFuture, countDownInterval);
        this.button=button;
        this.button.setEnabled(false);
        this.context=context;
        this.button.setTextColor(this.context.getResources().getColor(R.color.offices_txt_color));
        tipBuilder=new StringBuffer(context.getResources().getString(R.string.offices_remind_tip_string));
        // The font snippet fills this resource's placeholder, which leaves %d%s in the buffer for
        // onTick to fill.
        tipBuilder.append(context.getResources().getString(R.string.offices_remind_tip_1_string,"<font color=\"#FC6E51\">%d%s</font>"));

    }
    @Override
    public void onFinish() {//计时完毕时触发
        button.setEnabled(true);
        button.setTextColor(context.getResources().getColor(R.color.offices_infomation_color));
        button.setText(context.getResources().getString(R.string.offices_remind_tip_string));
    }
    @Override
    public void onTick(long millisUntilFinished){//计时过程显示
        // Integer division truncates, so 59,999 ms left shows as 59s.
        int second = (int) (millisUntilFinished / 1000);
        button.setText(Html.fromHtml(String.format(tipBuilder.toString(),second,"s")));


    }




}
