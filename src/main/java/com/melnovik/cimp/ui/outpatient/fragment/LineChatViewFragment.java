/*
 * Fetches the trend data for one check item and draws one line chart for each indicator returned.
 * onCreateView keeps the chart container and the empty-state text, then calls loadTendency.
 * loadTendency builds a request from the stored patient id and the "checkCid" argument and sends
 * it through CaseRecordRequest. The success callback and both failure callbacks all lead to
 * showCharts. showCharts clears the container, then either shows the empty text or adds, for each
 * indicator, a name label and an inflated chart item set up with its scale, warning limits and
 * data points.
 */
package com.melnovik.cimp.ui.outpatient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.CaseRecordRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.TendencyCallback;
import com.melnovik.cimp.ui.outpatient.beans.Moretendency;
import com.melnovik.cimp.ui.outpatient.beans.request.MoretendencyReqBean;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.linechatview.beans.PageViewData;
import com.melnovik.common.util.linechatview.view.LineChartViewNew;
import com.melnovik.common.util.linechatview.view.LineChartViewx;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：一个检查项下各指标的趋势折线图，参数 checkCid 为检查项
 */
public class LineChatViewFragment extends Fragment {

    private LinearLayout chartList;
    private TextView emptyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_linechartview, container, false);
        chartList = (LinearLayout) view.findViewById(R.id.chartList);
        emptyTv = (TextView) view.findViewById(R.id.emptyTv);
        // Must run after both views are looked up, because showCharts reads chartList and emptyTv.
        // A request is sent on every view creation, so a recreated view fetches the data again.
        loadTendency();
        return view;
    }

    private void loadTendency() {
        MoretendencyReqBean reqBean = new MoretendencyReqBean();
        MoretendencyReqBean.JsonData jsonData = new MoretendencyReqBean.JsonData();
        jsonData.setPatientCid(UserUtils.getPatientCid(getActivity()));
        // The check item id is sent as indicatorCid. With no arguments Bundle, null is sent
        // instead of throwing.
        jsonData.setIndicatorCid(getArguments() == null ? null : getArguments().getString("checkCid"));
        reqBean.setJsonData(jsonData);
        new CaseRecordRequest(getActivity(), new TendencyCallback() {
            @Override
            public void onTendencyLoaded(List<Moretendency> moretendencies) {
                showCharts(moretendencies);
            }

            // Both kinds of failure are shown the same way as an empty result: passing null makes
            // showCharts show emptyTv.
            @Override
            public void onFail(String message) {
                showCharts(null);
            }

            @Override
            public void onSysFail(int errorCode, String message) {
                showCharts(null);
            }
        }).queryMoretendency(getClass().getSimpleName(), reqBean);
    }

    /** 每个指标一张折线图，无数据时显示提示 */
    void showCharts(List<Moretendency> moretendencies) {
        // The reply arrives later through the callback, so this checks for a missing container or
        // a detached activity before touching views or using getActivity as a Context.
        if (chartList == null || getActivity() == null) {
            return;
        }
        // Removes the views added by any earlier call, so repeated results replace the charts
        // instead of stacking them.
        chartList.removeAllViews();
        // A null list and an empty list are treated the same way.
        boolean empty = moretendencies == null || moretendencies.isEmpty();
        emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (Moretendency tendency : moretendencies) {
            // Each indicator adds two children in this order: a plain TextView title, then the
            // chart item view.
            TextView nameTv = new TextView(getActivity());
            nameTv.setText(tendency.getIndicatorName());
            chartList.addView(nameTv);

            // Inflated against chartList with attachToRoot false, so the container supplies the
            // layout params while the view is only added at the end of the loop body.
            View view = inflater.inflate(R.layout.linechartview_item, chartList, false);
            LineChartViewx xChartView = (LineChartViewx) view.findViewById(R.id.line_chart_view_item_2);
            LineChartViewNew lineChartView = (LineChartViewNew) view.findViewById(R.id.line_chart_view_item);
            // Number of scale steps between the minimum and the maximum, truncated by the int
            // cast. For example, max 10, min 2 and scale 2 give 4, while max 10, min 3 and scale 2
            // give 3.5, which becomes 3. A scale of zero or less gives 0 and skips the division.
            int dataTotal = tendency.getScale() > 0 ? (int) ((tendency.getMaxCoNum() - tendency.getMinCoNum()) / tendency.getScale()) : 0;
            // The same dataTotal is passed to the line chart below.
            xChartView.setDataTotal(dataTotal);
            // The first two colours have alpha 0, so whatever those paints draw is invisible.
            xChartView.setPaints(Color.argb(0, 0, 0, 0), Color.argb(0, 0, 0, 0), Color.argb(255, 170, 178, 189), Color.argb(255, 67, 74, 84));

            // One point per recorded value, in list order. A null value list still adds the chart
            // item, but with no points.
            List<PageViewData> points = new ArrayList<PageViewData>();
            if (tendency.getIndicatorValueList() != null) {
                for (Moretendency.IndicatorValue value : tendency.getIndicatorValueList()) {
                    // Each point's label is the check date formatted by
                    // DateFormatUtils.getPatientCourseTime, and each point keeps the casehisCid of
                    // its record.
                    points.add(new PageViewData(DateFormatUtils.getPatientCourseTime(value.getCheckDate()), value.getValue(), value.getCasehisCid()));
                }
            }
            lineChartView.setDataTotal(points, dataTotal, false);
            lineChartView.setMaxValue(tendency.getMaxCoNum());
            lineChartView.setSmallValue(tendency.getMinCoNum());
            lineChartView.setMaxWarnValue(tendency.getMaxWarn());
            lineChartView.setMinWarnValue(tendency.getMinWarn());
            lineChartView.setMaxShowNumValue(tendency.getMaxShowNum());
            lineChartView.setMinShowNumValue(tendency.getMinShowNum());
            // The flags arrive as ints, and only exactly 1 turns a warning on. Any other value, 2
            // for example, leaves it off.
            lineChartView.setIsMaxWarn(tendency.getIsMaxWarn() == 1);
            lineChartView.setIsMinWarn(tendency.getIsMinWarn() == 1);
            // Twelve colours passed by position. The first is fully transparent, and the blue (0,
            // 175, 240) and the red (254, 47, 69) each appear more than once.
            lineChartView.setPaints(Color.argb(0, 0, 0, 0), Color.argb(255, 203, 203, 203), Color.argb(255, 204, 209, 217), Color.argb(255, 170, 178, 189),
                    Color.argb(255, 0, 175, 240), Color.argb(255, 161, 164, 169), Color.argb(255, 0, 175, 240), Color.argb(255, 0, 175, 240),
                    Color.argb(255, 254, 47, 69), Color.argb(255, 100, 100, 100), Color.argb(255, 254, 47, 69), Color.argb(255, 255, 255, 255));
            chartList.addView(view);
        }
    }
}
