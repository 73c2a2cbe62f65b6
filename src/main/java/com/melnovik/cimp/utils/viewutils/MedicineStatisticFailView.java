/*
 * Panel that covers its area to show either a load failure with a tap-to-refresh hint, an
 * empty-month notice, or nothing. Callers register a RefreshListener and then switch modes with
 * setDisplayState; the click handler on the inner panel calls the listener only while
 * refreshEnabled is true, and setDisplayState turns that flag on only for IS_FAILED. Before the
 * first setDisplayState call the flag starts true, so taps already trigger a refresh.
 */
package com.melnovik.cimp.utils.viewutils;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MedicineStatisticFailView extends LinearLayout {

    private TextView commonFailTxt;
    private LinearLayout statisticFailView;
    private LinearLayout clickLinear;
    private TextView clickRefreshTv;
    private Context context;
    private RefreshListener refreshListener;
    /**
     * Gate checked by the panel's click handler; IS_FAILED sets it true and both other states set
     * it false.
     */
    protected boolean refreshEnabled = true;

    public MedicineStatisticFailView(Context context) {
        super(context);
        init(context);
    }

    public MedicineStatisticFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(11)
    public MedicineStatisticFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.medicine_statistic_fail_view, null);
        statisticFailView = (LinearLayout) view.findViewById(R.id.statisticFailView);
        clickRefreshTv = (TextView) view.findViewById(R.id.clickRefreshTv);
        clickLinear = (LinearLayout) view.findViewById(R.id.clickLinear);
        // The whole inner panel is the tap target, not just the refresh text, so a tap anywhere on
        // it asks for a refresh while refreshing is enabled.
        statisticFailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (refreshListener != null && refreshEnabled) {
                    refreshListener.onRefresh();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        commonFailTxt = (TextView) view.findViewById(R.id.commonFailTxt);
        // -1 for both sizes is MATCH_PARENT, so the inflated panel fills this layout in both
        // directions.
        LayoutParams lp = new LayoutParams(-1, -1);
        view.setLayoutParams(lp);

        addView(view);
    }

    private void setCommonFailTxt(String failMsg) {
        commonFailTxt.setText(failMsg);
    }

    /**
     * 设置刷新监听
     *
     * @param refreshListener 接口实现回调方法
     */
    public void setOnclickRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置显示状态
     *
     * @param displayState 显示状态
     * @param msg 提示信息，为空时显示默认文案
     */
    public void setDisplayState(DisplayState displayState, String msg) {
        // Each state sets the panel's visibility and refreshEnabled together. An empty or null msg
        // falls back to a state-specific default text, and IS_HIDE leaves the text and the refresh
        // hint as they were.
        switch (displayState) {
            case IS_FAILED:
                statisticFailView.setVisibility(View.VISIBLE);
                clickRefreshTv.setVisibility(View.VISIBLE);
                refreshEnabled = true;
                if (!StringUtil.isEmpty(msg)) {
                    setCommonFailTxt(msg);
                } else {
                    setCommonFailTxt("数据加载失败");
                }

                break;

            case IS_NO_DATA:
                statisticFailView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden refresh hint's space, so the message
                // stays where it was in the failed state.
                clickRefreshTv.setVisibility(View.INVISIBLE);
                refreshEnabled = false;
                if (!StringUtil.isEmpty(msg)) {
                    setCommonFailTxt(msg);
                } else {
                    setCommonFailTxt("本月无数据");
                }
                break;
            case IS_HIDE:
                refreshEnabled = false;
                statisticFailView.setVisibility(View.GONE);
                break;
        }
    }

    public interface RefreshListener {
        /**
         * 刷新接口回调
         *
         */
        void onRefresh();
    }

    public enum DisplayState {
        /***
         * 展示错误
         */
        IS_FAILED,

        /***
         * 展示无数据
         */
        IS_NO_DATA,

        /***
         * 不展示
         */
        IS_HIDE
    }
}
