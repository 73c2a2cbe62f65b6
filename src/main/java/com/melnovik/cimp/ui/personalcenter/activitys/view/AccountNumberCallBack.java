package com.melnovik.cimp.ui.personalcenter.activitys.view;

import com.melnovik.cimp.ui.personalcenter.beans.response.AccountNumberRespBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 *
 *  账号信息
 *<p/>
 *
 */
public interface AccountNumberCallBack extends BaseUICallBack {

    /**
     * 显示账号信息
     * @param resBean
     */
    void showAccountNumber(AccountNumberRespBean resBean);
}
