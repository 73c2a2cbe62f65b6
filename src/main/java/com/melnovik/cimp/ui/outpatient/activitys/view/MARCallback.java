/*
 * Receives MAR results: the loaded response bean, or the response from adding one; no failure
 * method is declared.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.AddMARRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.MARRespBean;

/**
 * <p>Title: MARCallback</p>
 * <p>Description: 指标Callback</p>
 */
public interface MARCallback {

    void onMARLoaded(MARRespBean marRespBean);

    void onMARAdded(AddMARRespBean addmarRespBean);

}
