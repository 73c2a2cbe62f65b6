/*
 * Receives the rehab-circle message list, or a single failure signal that covers every
 * unsuccessful outcome.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.RehabMsgBean;

import java.util.List;

/**
 * 康复圈消息列表View
 */
public interface RehabMsgView {

    public void onRehabMsgLoaded(List<RehabMsgBean> rehabMsgList);

    public void onRehabMsgFail();
}
