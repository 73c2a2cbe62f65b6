/*
 * Base screen shared by the three course-record kinds. onCreate takes an existing record and its
 * list position from the intent, or builds a blank record of the subclass's type, and fills the
 * text box. The save button trims and validates the text, shows a loading dialog and hands a
 * request to the subclass's sendRecord. On success the callback writes the returned id, the text
 * and the current time into the record and sends it back with the position as RESULT_OK, so the
 * caller can insert or replace its row.
 */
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
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

/**
 * 功能：病程记录（诊疗、检查、处方用药）的查看并保存（新增或编辑），三种记录共用
 */
public abstract class CaseRecordActivity extends BaseActivity {

    /** 编辑的病程，新增时为空白病程 */
    protected CourseListRespBean.ResultJsonBean.DataBean courseBean;
    /**
     * Row index the caller passed in, or -1 when the extra is absent; it is returned unchanged so
     * the caller knows which row, if any, to replace.
     */
    private int editPosition;
    protected EditText contentEt;

    /** 标题 */
    protected abstract String getRecordTitle();

    /** 病程类型：1 诊疗，2 检查，3 处方用药 */
    protected abstract int getCasehisType();

    /** 发出保存请求 */
    protected abstract void sendRecord(CaseRecordRequest request, String content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getRecordTitle());
        courseBean = (CourseListRespBean.ResultJsonBean.DataBean) getIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN");
        editPosition = getIntent().getIntExtra("INTENT_EDIT_POSITION", -1);
        // No record in the intent means a new one; its type is set here so the bean returned on
        // success matches the subclass.
        if (courseBean == null) {
            courseBean = new CourseListRespBean.ResultJsonBean.DataBean();
            courseBean.setCasehisType(getCasehisType());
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

    /** 填写完整时返回 true，否则提示并返回 false */
    protected boolean checkInput(String content) {
        if (StringUtil.isEmpty(content)) {
            Alert.getInstance(activityContext).showWarning("请填写内容", false);
            return false;
        }
        return true;
    }

    void save() {
        // Trimmed once and captured as final, so the success callback stores exactly the text that
        // was sent.
        final String content = contentEt.getText().toString().trim();
        if (!checkInput(content)) {
            return;
        }
        // Each of the three callback paths below dismisses this dialog.
        showLoadingDialog();
        sendRecord(new CaseRecordRequest(this, new TendencyCallback() {
            /** 保存成功，带回记录的 casehisCid */
            @Override
            public void onRecordSaved(String casehisCid) {
                dismissLoadingDialog();
                // The id from the save replaces whatever the bean held, so a new record comes back
                // carrying its assigned id.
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
                // On this path only the dialog is closed and no message is shown here, whereas
                // onSysFail also shows a failure alert.
                dismissLoadingDialog();
            }

            @Override
            public void onSysFail(int errorCode, String path) {
                dismissLoadingDialog();
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later), false);
            }
        }), content);
    }
}
