/*
 * Receives review records as the full response bean, or an int which and a message on error.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.ReviewRecordRespBean;

/**
 * <p>Title: ReviewRecordCallback</p>
 * <p>Description: 复查记录回调</p>
 */
public interface ReviewRecordCallback {

    void onReviewLoaded(ReviewRecordRespBean reviewRecordRespBean);

    void onReviewError(int which, String msg);

}
