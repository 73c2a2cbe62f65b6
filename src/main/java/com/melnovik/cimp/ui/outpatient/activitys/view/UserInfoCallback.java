/*
 * Receives the UserInfo loaded by UserInfoPresenter, or a failure without a payload.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.common.network.BaseUICallBack;

public interface UserInfoCallback extends BaseUICallBack {

	void onUserInfoFailed();

	void onUserInfoLoaded(UserInfo userInfo);


}
