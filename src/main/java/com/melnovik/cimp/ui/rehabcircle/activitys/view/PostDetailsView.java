package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.PostDetailsDataBean;

/**
 * 帖子详情页view层
 */
public interface PostDetailsView {

    /**
     * Called when the details arrive (BS230).
     */
    void onPostDetailsLoaded(PostDetailsDataBean bean) ;//加载页面数据

    void onPostDeleted();//帖子已删除

    void onLoadSysFail();//服务器返回错误

    void onLoadFail();//加载失败
}
