/*
 * Dialog for choosing a reward amount of 0, 50, 100, 150 or 200 and handing it to a
 * ConfirmListener. onCreate picks one of two layouts by type, binds the views through ButterKnife,
 * registers the listeners and checks the radio button for the starting amount. Changing the
 * checked button, whether directly or through the row layouts' clicks, goes through
 * onCheckedChanged, which updates the highlight colours, tip texts, button text and selectedMoney.
 * The confirm buttons report selectedMoney; the cancel button cancels the dialog.
 */
package com.melnovik.cimp.utils.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnovik.cimp.R;
import com.melnovik.common.util.CMLog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * 求助打赏金额选择对话框
 */
@NBSInstrumented
public class SeekHelpRewardDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Context context;
    private String TAG = SeekHelpRewardDialog.class.getName();
    private ConfirmListener listener;
    @Bind(R.id.seekHelpDialogCancelBtn)
    TextView seekHelpDialogCancelBtn;
    @Bind(R.id.seekHelpDialogConfirmBtn)
    TextView seekHelpDialogConfirmBtn;
    @Bind(R.id.twoBtnLayout)
    LinearLayout twoBtnLayout;
    @Bind(R.id.layout0)
    LinearLayout layout0;
    @Bind(R.id.layout50)
    LinearLayout layout50;
    @Bind(R.id.layout100)
    LinearLayout layout100;
    @Bind(R.id.layout150)
    LinearLayout layout150;
    @Bind(R.id.layout200)
    LinearLayout layout200;
    @Bind(R.id.header)
    RelativeLayout header;
    @Bind(R.id.tip1)
    TextView tip1;
    @Bind(R.id.tip2)
    TextView tip2;
    @Bind(R.id.rewardMoneyRG)
    RadioGroup rewardMoneyRG;
    @Bind(R.id.money0)
    TextView money0;
    @Bind(R.id.money50)
    TextView money50;
    @Bind(R.id.money100)
    TextView money100;
    @Bind(R.id.money150)
    TextView money150;
    @Bind(R.id.money200)
    TextView money200;
    @Bind(R.id.tip3)
    TextView tip3;
    @Bind(R.id.confirmRewardBtn)
    TextView confirmRewardBtn;
    /**
     * Chooses the content layout in onCreate: 1 or 2. With any other value nothing is bound and
     * the bound fields stay null.
     */
    int type;
    Map<Integer, String> labelMap;
    /**
     * Set only by onCheckedChanged and read by the confirm buttons, so it holds the amount of
     * whichever radio button was checked last.
     */
    private int selectedMoney;
    /**
     * Starting amount. It must be one of 0, 50, 100, 150 or 200, because onCreate maps only those
     * values to a radio button.
     */
    private int initialMoney;

    /**
     * The listener is stored without a null check and is called directly from onClick, so it must
     * not be null.
     */
    public SeekHelpRewardDialog(Context context, int type, Map<Integer, String> labelMap, int themeResId, ConfirmListener l, int money) {
        super(context, themeResId);
        this.context = context;
        listener = l;
        this.type = type;
        this.labelMap = labelMap;
        this.initialMoney = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (type) {
            case 1:
                setContentView(R.layout.dialog_seekhelp_reward_layout);
                ButterKnife.bind(this);
                break;
            case 2:
                setContentView(R.layout.dialog_seekhelp_reward_layout2);
                ButterKnife.bind(this);
                break;
        }

        // The change listener is registered before the initial setChecked below, so checking the
        // starting button runs onCheckedChanged and sets the texts, colours and selectedMoney
        // before the user sees the dialog.
        rewardMoneyRG.setOnCheckedChangeListener(this);
        layout0.setOnClickListener(this);
        layout50.setOnClickListener(this);
        layout100.setOnClickListener(this);
        layout150.setOnClickListener(this);
        layout200.setOnClickListener(this);

        RadioButton rb = null;
        // Amounts map to child positions 0 to 4 of the radio group: 0→0, 50→1, 100→2, 150→3,
        // 200→4. The group's children must therefore be in that order.
        switch (initialMoney) {
            case 0:
                rb = (RadioButton) rewardMoneyRG.getChildAt(0);
                break;
            case 50:
                rb = (RadioButton) rewardMoneyRG.getChildAt(1);
                break;
            case 100:
                rb = (RadioButton) rewardMoneyRG.getChildAt(2);
                break;
            case 150:
                rb = (RadioButton) rewardMoneyRG.getChildAt(3);
                break;
            case 200:
                rb = (RadioButton) rewardMoneyRG.getChildAt(4);
                break;

        }
        rb.setChecked(true);

        confirmRewardBtn.setOnClickListener(this);
        seekHelpDialogCancelBtn.setOnClickListener(this);
        seekHelpDialogConfirmBtn.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button. Each case highlights its own amount text,
        // resets the other four to the normal colour, and sets tip1, the visibility of tip2 and
        // tip3, the confirm text and selectedMoney.
        CMLog.e(TAG, String.valueOf(i));
        String str = context.getResources().getString(R.string.seek_help_dialog_tip3);
        String replace = "";
        switch (i) {
            case R.id.rb0:
                // Checking the id that is already checked makes no change in RadioGroup, so this
                // call does not re-enter this method.
                radioGroup.check(R.id.rb0);
                money0.setTextColor(context.getResources().getColor(R.color.workbench_friend_btn_msg_color));
                money50.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money100.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money150.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money200.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                tip1.setText("爱心求助");
                // The 0 case shows tip2 and removes tip3 (GONE); the paid amounts hide tip2 with
                // INVISIBLE, keeping its space, and show tip3.
                tip2.setVisibility(View.VISIBLE);
                tip3.setVisibility(View.GONE);
                confirmRewardBtn.setText("确认");

                selectedMoney = 0;
                replace = "￥0";
                break;
            case R.id.rb50:
                money0.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money50.setTextColor(context.getResources().getColor(R.color.workbench_friend_btn_msg_color));
                money100.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money150.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money200.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                tip1.setText("意思一下");
                tip2.setVisibility(View.INVISIBLE);
                tip3.setVisibility(View.VISIBLE);
                confirmRewardBtn.setText("确认打赏");
                selectedMoney = 50;
                replace = "￥50";
                break;
            case R.id.rb100:
                money0.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money50.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money100.setTextColor(context.getResources().getColor(R.color.workbench_friend_btn_msg_color));
                money150.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money200.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                tip1.setText("给点动力");
                tip2.setVisibility(View.INVISIBLE);
                tip3.setVisibility(View.VISIBLE);
                confirmRewardBtn.setText("确认打赏");

                selectedMoney = 100;
                replace = "￥100";
                break;
            case R.id.rb150:
                money0.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money50.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money100.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money150.setTextColor(context.getResources().getColor(R.color.workbench_friend_btn_msg_color));
                money200.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                tip1.setText("一点敬意");
                tip2.setVisibility(View.INVISIBLE);
                tip3.setVisibility(View.VISIBLE);
                confirmRewardBtn.setText("确认打赏");

                selectedMoney = 150;
                replace = "￥150";
                break;
            case R.id.rb200:
                money0.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money50.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money100.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money150.setTextColor(context.getResources().getColor(R.color.banner_text_color));
                money200.setTextColor(context.getResources().getColor(R.color.workbench_friend_btn_msg_color));
                tip1.setText("诚意十足");
                tip2.setVisibility(View.INVISIBLE);
                tip3.setVisibility(View.VISIBLE);
                confirmRewardBtn.setText("确认打赏");

                selectedMoney = 200;
                replace = "￥200";
                break;
        }

        // The tip3 resource text is a format string whose placeholder receives the amount string,
        // for example "￥50".
        String str2 = String.format(str, replace);
        SpannableString spannableString = new SpannableString(str2);
        // The colour span covers replace.length() characters starting at index 16 of the formatted
        // text. For "￥50" that is indices 16 up to 19, exclusive. The formatted text must
        // therefore be at least 16 plus that length long, or setSpan throws; an unmatched id
        // leaves replace empty and the span empty.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.workbench_friend_btn_msg_color)), 16, 16 + replace.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip3.setText(spannableString);


    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Clicking a row layout only checks its radio button; the state updates happen in
        // onCheckedChanged.
        switch (view.getId()) {
            case R.id.layout0:
                rewardMoneyRG.check(R.id.rb0);
                break;
            case R.id.layout50:
                rewardMoneyRG.check(R.id.rb50);
                break;
            case R.id.layout100:
                rewardMoneyRG.check(R.id.rb100);
                break;
            case R.id.layout150:
                rewardMoneyRG.check(R.id.rb150);
                break;
            case R.id.layout200:
                rewardMoneyRG.check(R.id.rb200);
                break;
            // Both confirm buttons report the current selectedMoney and leave the dialog open;
            // closing it is up to the listener.
            case R.id.confirmRewardBtn:
                listener.onConfirm(selectedMoney);
                break;
            case R.id.seekHelpDialogCancelBtn:
                cancel();
                break;
            case R.id.seekHelpDialogConfirmBtn:
                listener.onConfirm(selectedMoney);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface ConfirmListener {
        void onConfirm(int selectedMoney);
    }
}
