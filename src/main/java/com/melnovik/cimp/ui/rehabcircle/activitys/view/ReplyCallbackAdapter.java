package com.melnovik.cimp.ui.rehabcircle.activitys.view;

import com.melnovik.cimp.ui.rehabcircle.beans.response.AllReplyIReceivedResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.AllReplyIReplyedResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.DelectReplyResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.EncourageResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * (我回复 的 返回接口)
 */
public abstract class ReplyCallbackAdapter implements BaseUICallBack {
	/** 受到的评论 */
    public void onAllReplyReceived(AllReplyIReceivedResBean data) {
    }
    /** 回复的评论 */
    public void onAllReplyReplyed(AllReplyIReplyedResBean data) {
    }
	/** 删除评论 */
    public void onDeleteReply(DelectReplyResBean data) {
    }
	/** 鼓励评论*/
    public void onEncourage(EncourageResBean data) {
    }

}
