/*
 * Abstract callback that receives office detail data; subclasses still have to implement the
 * BaseUICallBack methods.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.cimp.ui.office.beans.response.DetailOfficeBean;
import com.melnovik.common.network.BaseUICallBack;

public abstract class DetailOfficeView implements BaseUICallBack {

    /**
     * Empty default body, so subclasses override it only when they need the data.
     */
    public void showOfficeDetail(DetailOfficeBean.Data data){
        ;
    }
}
