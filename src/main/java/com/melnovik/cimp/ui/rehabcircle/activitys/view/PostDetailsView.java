package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.PostDetailsDataBean;

/**
 * 帖子详情页view层
 */
public interface PostDetailsView {

    /**
     * Paired with onLoadStart and onLoadEnd around each load.
     */
    void onPostDetailsLoaded(PostDetailsDataBean bean) ;//加载页面数据

    void onLoadStart();//加载开始

    void onLoadEnd();//加载结束

    void onLoadFail();//加载失败
}
