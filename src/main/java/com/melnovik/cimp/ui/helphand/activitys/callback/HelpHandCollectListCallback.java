/*
 * Receives either the collected help list or a failure code and message; HelpHandCollectListTask
 * passes 0 as the code for network failures.
 */
package com.melnovik.cimp.ui.helphand.activitys.callback;

import com.melnovik.cimp.ui.helphand.beans.response.HelpHandCollectListRespBean;

/**
 * 对于第二页列表收藏
 */
public interface HelpHandCollectListCallback {
    void onListLoaded(HelpHandCollectListRespBean helpHandCollectListRespBean);

    void onListFail( int code,String msg);

}
