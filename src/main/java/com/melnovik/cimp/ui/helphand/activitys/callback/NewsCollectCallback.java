/*
 * Abstract adapter for the three news-collection replies. Each hook has an empty body, so a
 * subclass overrides only the hooks for the requests it makes, and NewsCollectTask calls one hook
 * per reply type.
 */
package com.melnovik.cimp.ui.helphand.activitys.callback;

import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectIsCollectRespBean;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectListResBean;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectRespBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 资讯收藏回调，按需覆盖
 */
public abstract class NewsCollectCallback implements BaseUICallBack {

    public void onNewsCollected(NewsCollectRespBean newsCollectRespBean){}

    public void onNewsIsCollected(NewsCollectIsCollectRespBean newsCollectIsCollectRespBean){}

    public void onNewsCollectListLoaded(NewsCollectListResBean newsCollectListResBean){}


}
