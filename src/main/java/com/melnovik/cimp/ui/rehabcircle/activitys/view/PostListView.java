/*
 * View callbacks for a post list: one for an empty result, one with loaded data.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.PostListDataBean;

/**
 * 帖子列表
 */
public interface PostListView {

    public void onPostListEmpty();//数据为空
    public void onPostListLoaded(PostListDataBean data);//数据加载成功
}
