/*
 * Check-record screen built on CaseRecordActivity. After the shared setup it reads an optional
 * list of indicator items from the intent and, if one is present, shows it in an expandable list
 * with every group open. The adapter edits the items in place and calls back here, and choice-type
 * items open a picker that leaves exactly one option selected. On save, sendRecord puts the
 * patient id, record id, text and that same item list into the request, so the entered values
 * travel with it.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.os.Bundle;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.CaseRecordRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback2;
import com.melnovik.cimp.ui.outpatient.adapters.ReviewIndicatorAdapter;
import com.melnovik.cimp.ui.outpatient.beans.request.CheckedRecordReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.CustomExpandableListView;
import com.melnovik.common.util.view.time.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：检查记录，查看并保存（新增或编辑）；新增时填写病程页传入的各指标项的值，随记录上报
 */
public class CheckRecordActivity extends CaseRecordActivity implements ReviewCommentCallback2 {

    /** 指标项，各指标填写的值写回其中 */
    private List<ReviewCommentBean.IndicatorCheckList> indicatorCheckList;
    /**
     * Created only when the indicator list was passed; otherwise it stays null.
     */
    private ReviewIndicatorAdapter indicatorAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indicatorCheckList = (List<ReviewCommentBean.IndicatorCheckList>) getIntent().getSerializableExtra("indicatorCheckList");
        if (indicatorCheckList != null) {
            CustomExpandableListView indicatorListView = (CustomExpandableListView) findViewById(R.id.expandablelistview_indicator);
            // Passing null removes the default expand arrow on each group.
            indicatorListView.setGroupIndicator(null);
            indicatorAdapter = new ReviewIndicatorAdapter(activityContext, indicatorCheckList, this);
            indicatorListView.setAdapter(indicatorAdapter);
            // Opening every group by index shows all fields without a tap; an empty list opens
            // nothing.
            for (int i = 0; i < indicatorCheckList.size(); i++) {
                indicatorListView.expandGroup(i);
            }
        }
    }

    @Override
    protected String getRecordTitle() {
        return "检查记录";
    }

    @Override
    protected int getCasehisType() {
        return 2;
    }

    @Override
    protected void sendRecord(CaseRecordRequest request, String content) {
        CheckedRecordReqBean reqBean = new CheckedRecordReqBean();
        CheckedRecordReqBean.JsonData jsonData = new CheckedRecordReqBean.JsonData();
        jsonData.setPatientCid(UserUtils.getPatientCid(activityContext));
        jsonData.setCasehisCid(courseBean.getCasehisCid());
        jsonData.setContent(content);
        // This is null when the intent carried no list, and it is passed on as is.
        jsonData.setIndicatorCheckList(indicatorCheckList);
        reqBean.setJsonData(jsonData);
        request.updateChecked(getClass().getSimpleName(), reqBean);
    }

    /** 指标值已由适配器写回指标项，此处无事 */
    @Override
    public void onIndicatorChanged() {

    }

    /**
     * 选择类指标：弹出其选项，选中一项
     */
    @Override
    public void onCommentSelected(final ArrayList<ReviewCommentBean.SelectValueList> selectList, int questionId, int position) {
        OptionsPickerView<ReviewCommentBean.SelectValueList> picker = new OptionsPickerView<ReviewCommentBean.SelectValueList>(activityContext);
        picker.setPicker(selectList);
        picker.setCyclic(false);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                // Every flag except the chosen index is cleared, which keeps a single selection;
                // with three options and options1 = 1 the flags become false, true, false.
                for (int i = 0; i < selectList.size(); i++) {
                    selectList.get(i).setSelected(i == options1);
                }
                // indicatorAdapter is set only when the list was passed, and this callback is
                // registered through that adapter.
                indicatorAdapter.notifyDataSetChanged();
            }
        });
        picker.show();
    }
}
