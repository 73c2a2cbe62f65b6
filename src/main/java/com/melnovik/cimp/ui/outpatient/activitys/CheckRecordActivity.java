package com.melnovik.cimp.ui.outpatient.activitys;

import com.melnovik.cimp.ui.outpatient.activitys.presenter.CaseRecordRequest;
import com.melnovik.cimp.ui.outpatient.beans.request.CheckedRecordReqBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 功能：检查记录，查看并保存（新增或编辑）
 */
public class CheckRecordActivity extends CaseRecordActivity {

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
        reqBean.setJsonData(jsonData);
        request.updateChecked(getClass().getSimpleName(), reqBean);
    }
}
