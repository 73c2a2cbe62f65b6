/*
 * Callback base for review comments, result submission and doctor read marks. Every method is an
 * empty default, so a caller overrides only the events it handles and any other event is ignored.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;

/**
 * <p>Title: ReviewCommentCallback</p>
 * <p>Description: 复诊评论、提交、已读回调，按需覆写</p>
 */
public abstract class ReviewCommentCallback {

    public void onCommentsLoaded(ReviewCommentBean.MessageData messageData) {
    }

    public void onReviewUnavailable() {
    }

    public void onCommentsFailed() {
    }

    public void onResultSubmitted() {
    }

    public void onSubmitFailed() {
    }

    public void onDocReadMarked() {
    }

    public void onDocReadFailed() {
    }

    public void onFail(String path) {
    }

    public void onSysFail(int errorCode, String path) {
    }
}
