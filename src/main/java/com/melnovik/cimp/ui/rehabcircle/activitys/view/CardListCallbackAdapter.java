/*
 * Gives empty defaults for the two card-list results, so a view overrides only the one it uses;
 * the failure methods still come from BaseUICallBack.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.ComeOnListResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.MyPostListResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 我的赞、我发表的
 */
public abstract class CardListCallbackAdapter implements BaseUICallBack {

    public void onComeOnListLoaded(ComeOnListResBean data) {
    }

    public void onMyPostListLoaded(MyPostListResBean data) {
    }
}
