/*
 * Receives outpatient advice: only the ResultJson part on success, or an int which and a message
 * on error.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface OutpatientAdviceCallback extends BaseUICallBack {

    void onAdviceLoaded(OutpatientAdviceListResBean.ResultJson resultJson);

    void onAdviceError(int which, String msg);

}
