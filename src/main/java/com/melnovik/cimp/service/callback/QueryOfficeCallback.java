/*
 * Outcomes of the office query: onPatientLoaded for msgCode BS223, onEmpty otherwise; failures use
 * inherited methods.
 */
package com.melnovik.cimp.service.callback;

import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.common.network.BaseUICallBack;

public interface QueryOfficeCallback extends BaseUICallBack {


    void onPatientLoaded(QueryOfficeBean.PatientBean patient);


    void onEmpty();
}
