/*
 * Reports medical record results: a detail response, an added-record response, or an error with an
 * int which and a message.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.AddMedicalRecordRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.MedicalRecordDetailRespBean;

/**
 * Description  病历回调
 */
public interface MedicalRecordCallback {
    void onRecordDetail(MedicalRecordDetailRespBean recordDetailRespBean);
    void onRecordError(int which, String msg);
    void onRecordAdded(AddMedicalRecordRespBean recordRespBean);
}
