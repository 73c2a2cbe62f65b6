/*
 * Receives the whole work contacts response from WorkContactsPresenter, which forwards it without
 * checking its result code.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface WorkContactsResultCallback extends BaseUICallBack {

	/**
	 * 获取通讯录返回数据
	 * @param workContactsResBean 通讯录返回数据
	 */
	void onWorkContactsLoaded(WorkContactsResBean workContactsResBean);
	
	
}
