/*
 * Diagnosis-and-treatment record screen, the simplest subclass of CaseRecordActivity. It uses type
 * 1, adds no fields, and its sendRecord sends the patient id, record id and text through
 * updateTreatment.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import com.melnovik.cimp.ui.outpatient.activitys.presenter.CaseRecordRequest;
import com.melnovik.cimp.ui.outpatient.beans.request.DiagnosisTreatmentRecordReqBean;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 功能：诊疗记录，查看并保存（新增或编辑）
 */
public class DiagnosisTreatmentRecordActivity extends CaseRecordActivity {

    @Override
    protected String getRecordTitle() {
        return "诊疗记录";
    }

    @Override
    protected int getCasehisType() {
        return 1;
    }

    @Override
    protected void sendRecord(CaseRecordRequest request, String content) {
        DiagnosisTreatmentRecordReqBean reqBean = new DiagnosisTreatmentRecordReqBean();
        DiagnosisTreatmentRecordReqBean.JsonData jsonData = new DiagnosisTreatmentRecordReqBean.JsonData();
        jsonData.setPatientCid(UserUtils.getPatientCid(activityContext));
        // A new record sends whatever the blank bean holds here; the id from the server arrives in
        // the base class's success callback.
        jsonData.setCasehisCid(courseBean.getCasehisCid());
        jsonData.setContent(content);
        reqBean.setJsonData(jsonData);
        request.updateTreatment(getClass().getSimpleName(), reqBean);
    }
}
