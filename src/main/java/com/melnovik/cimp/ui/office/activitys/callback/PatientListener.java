/*
 * Called with the chosen QueryOfficeBean.PatientBean once a selection has been made.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.cimp.service.beans.response.QueryOfficeBean;

/**
 * Description：处理选择发起人
 * <p/>
 */
public interface PatientListener {

    public void onPatientSelected(QueryOfficeBean.PatientBean patientBean);
}
