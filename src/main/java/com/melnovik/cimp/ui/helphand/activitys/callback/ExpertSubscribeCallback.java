/*
 * Receives expert subscription outcomes and the case-history completion flag from
 * ExpertSubscribeTask.
 */
package com.melnovik.cimp.ui.helphand.activitys.callback;

/**
 * 专家预约回调
 */
public interface ExpertSubscribeCallback{

    public void onSubscribed();

    void onCompleteStateResult(int isCompleteCaseHistory);

    void onSubscribeFailed();
}
