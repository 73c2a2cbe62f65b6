package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.CaseRecordRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.TendencyCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.DiagnosisTreatmentRecordReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

/**
 * 功能：诊疗记录，查看并保存（新增或编辑）
 */
public class DiagnosisTreatmentRecordActivity extends BaseActivity {

    /** 编辑的病程，新增时为空白病程 */
    private CourseListRespBean.ResultJsonBean.DataBean courseBean;
    private int editPosition;
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("诊疗记录");
        courseBean = (CourseListRespBean.ResultJsonBean.DataBean) getIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN");
        editPosition = getIntent().getIntExtra("INTENT_EDIT_POSITION", -1);
        if (courseBean == null) {
            courseBean = new CourseListRespBean.ResultJsonBean.DataBean();
            courseBean.setCasehisType(1);
        }
        contentEt = (EditText) findViewById(R.id.recordContentEt);
        contentEt.setText(courseBean.getNote());
        Button saveBtn = (Button) findViewById(R.id.recordSaveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_case_record;
    }

    void save() {
        final String content = contentEt.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            Alert.getInstance(activityContext).showWarning("请填写内容", false);
            return;
        }
        DiagnosisTreatmentRecordReqBean reqBean = new DiagnosisTreatmentRecordReqBean();
        DiagnosisTreatmentRecordReqBean.JsonData jsonData = new DiagnosisTreatmentRecordReqBean.JsonData();
        jsonData.setPatientCid(UserUtils.getPatientCid(activityContext));
        jsonData.setCasehisCid(courseBean.getCasehisCid());
        jsonData.setContent(content);
        reqBean.setJsonData(jsonData);
        showLoadingDialog();
        new CaseRecordRequest(this, new TendencyCallback() {
            /** 保存成功，带回记录的 casehisCid */
            @Override
            public void onError(String casehisCid) {
                dismissLoadingDialog();
                courseBean.setCasehisCid(casehisCid);
                courseBean.setNote(content);
                courseBean.setUpdateDate(System.currentTimeMillis());
                Intent intent = new Intent();
                intent.putExtra("INTENT_COURSE_DATA_BEAN", courseBean);
                intent.putExtra("INTENT_EDIT_POSITION", editPosition);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String path) {
                dismissLoadingDialog();
            }

            @Override
            public void onSysFail(int errorCode, String path) {
                dismissLoadingDialog();
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later), false);
            }
        }).updateTreatment(getClass().getSimpleName(), reqBean);
    }
}
