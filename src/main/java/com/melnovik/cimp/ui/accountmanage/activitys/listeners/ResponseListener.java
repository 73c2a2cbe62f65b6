package com.melnovik.cimp.ui.accountmanage.activitys.listeners;

import com.melnovik.cimp.ui.accountmanage.beans.response.InitDataBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.GetAppVersionResBean;

/**
 * 欢迎页请求回调：版本信息、初始化数据
 */
public interface ResponseListener {

    /** 版本信息结果 */
    void onAppVersionResult(GetAppVersionResBean resBean);

    /** 初始化数据结果 */
    void onInitDataResult(InitDataBean resBean);

    /** 初始化数据请求失败，按本地记录继续 */
    void onInitDataFailed();

    /** 版本信息请求失败 */
    void onVersionCheckFailed();
}
