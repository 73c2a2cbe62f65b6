/*
 * Receives a pay-order outcome: the payment result, a conflict, an error message from the
 * response, or an empty result.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.cimp.ui.office.beans.response.PayOrderBean;
import com.melnovik.common.network.BaseUICallBack;

public interface PayOrderView extends BaseUICallBack {

    void onPaySuccess(PayOrderBean.Payresult payOrderBean);

    void onPayConflict();

    void onEmpty();
    
    void onPayMessageError(String message);

}
