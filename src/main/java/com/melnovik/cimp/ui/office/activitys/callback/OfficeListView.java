/*
 * Receives office list data, or a signal that the list came back empty.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.cimp.ui.office.beans.response.OfficeListBean;
import com.melnovik.common.network.BaseUICallBack;

public interface OfficeListView extends BaseUICallBack {

    public void showOfficeList(OfficeListBean.Data data);

    public void showEmpty(); // 数据为空
}
