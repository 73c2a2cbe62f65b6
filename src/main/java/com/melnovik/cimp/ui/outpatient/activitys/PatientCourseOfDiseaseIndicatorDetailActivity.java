/*
 * Indicator history screen. It reads the indicator's name, unit, data bean and checked index from
 * the intent, then adds one TextView per recorded value to a container layout, each showing the
 * formatted check date, the value and the unit. The row at the checked index is drawn in a
 * different color. When the bean or its value list is missing, only the title is shown.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.CasePageCourseRespBean;
import com.melnovik.common.util.DateFormatUtils;

import java.util.List;

/**
 * 功能：指标历史，列出一项指标各次检查的值，点中的一次高亮
 */
public class PatientCourseOfDiseaseIndicatorDetailActivity extends BaseActivity {

    /**
     * Intent keys for callers; onCreate reads the name, unit, indicator bean and checked position.
     */
    public static final String INTENT_INDICATOR_NAME = "INTENT_INDICATOR_NAME";
    public static final String INTENT_INDICATOR_UNIT = "INTENT_INDICATOR_UNIT";
    public static final String INTENT_CASEHIS_CID = "INTENT_CASEHIS_CID";
    public static final String INTENT_INDICATOR_BEAN = "INTENT_INDICATOR_BEAN";
    public static final String INTENT_CHECKED_POSITION = "INTENT_CHECKED_POSITION";
    public static final String INTENT_SCROLL_X = "INTENT_SCROLL_X";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(INTENT_INDICATOR_NAME);
        String unit = getIntent().getStringExtra(INTENT_INDICATOR_UNIT);
        setTitleText(name == null ? "指标详情" : name);
        // The default -1 matches no row, because row indices start at 0.
        int checked = getIntent().getIntExtra(INTENT_CHECKED_POSITION, -1);
        CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean bean =
                (CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean) getIntent().getSerializableExtra(INTENT_INDICATOR_BEAN);
        LinearLayout valueList = (LinearLayout) findViewById(R.id.indicatorValueList);
        if (bean == null || bean.getIndicatorValueList() == null) {
            return;
        }
        List<CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean.IndicatorValueListBean> values = bean.getIndicatorValueList();
        for (int i = 0; i < values.size(); i++) {
            TextView tv = new TextView(this);
            // setPadding takes pixels, so the spacing does not scale with screen density.
            tv.setPadding(0, 12, 0, 12);
            // Example: value "5.6" with unit "mmol/L" gives the date, four spaces, then "5.6
            // mmol/L"; with no unit it gives only "5.6".
            tv.setText(DateFormatUtils.getPatientCourseTime(Long.valueOf(values.get(i).getCheckDate())) + "    "
                    + values.get(i).getValue() + (unit == null ? "" : " " + unit));
            if (i == checked) {
                tv.setTextColor(Color.argb(255, 0, 175, 240));
            }
            valueList.addView(tv);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_course_indicator_detail;
    }
}
