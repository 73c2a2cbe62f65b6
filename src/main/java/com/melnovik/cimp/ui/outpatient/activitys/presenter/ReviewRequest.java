/*
 * Loads follow-up comments, submits follow-up results and marks a doctor document as read,
 * reporting each outcome to a ReviewCommentCallback. All three senders use the stored context and
 * buildRequestParams with this object as the handler, each with its own response class that
 * onComplete dispatches on. Each branch maps one success code to its callback. The comment and
 * submit branches also map "BE290" to onReviewUnavailable, and every other code goes to a failure
 * callback. The view hears about every network failure, but the base handler is skipped for the
 * status-update endpoint.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewCommentReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewDoctorDocReadReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewResultSubmitReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewDoctorDocReadBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewResultSubmitBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * Description：复诊评论Request层
 */
public class ReviewRequest extends BaseRequestCallback {

    private Context context  = null;

    private ReviewCommentCallback view = null;


    public ReviewRequest(Context context,ReviewCommentCallback view) {

        this.context=context;
        this.view=view;

    }

    /**
     *
     * @param TAG 标志
     * @param param 请求参数

     */
    public void requestReviewComment(String TAG, ReviewCommentReqBean param) {

        // The response class chooses which onComplete branch handles the reply.
        ConnectSersvice.instance().connectService(buildRequestParams(TAG, context, param), ReviewRequest.this, ReviewCommentBean.class, context, "", "/cim-advice-gwy/v271/doctor/recheck/comment/list");

    }

    /**
     *
     * @param TAG 标志
     * @param param 请求参数

     */
    public void submitReviewResult(String TAG, ReviewResultSubmitReqBean param) {

        ConnectSersvice.instance().connectService(buildRequestParams(TAG, context, param), ReviewRequest.this, ReviewResultSubmitBean.class, context, "", "/cim-advice-gwy/v107/doctor/recheck/upload");

    }

    /**
     *
     * @param TAG 标志
     * @param param 请求参数

     */
    public void markReviewDocRead(String TAG, ReviewDoctorDocReadReqBean param) {

        // Failures of this call skip the base handler only when the caller's TAG equals this
        // endpoint path.
        ConnectSersvice.instance().connectService(buildRequestParams(TAG, context, param), ReviewRequest.this, ReviewDoctorDocReadBean.class, context, "", "/cim-advice-gwy/doctor/recheck/status/update");

    }

    @Override
    public void onComplete(Object object) {

        if (object instanceof ReviewCommentBean) {
            ReviewCommentBean reviewCommentBean = (ReviewCommentBean) object;
            // For example, "BS198" passes the data to onCommentsLoaded, "BE290" calls
            // onReviewUnavailable, and null or any other code calls onCommentsFailed.
            if (TextUtils.equals("BS198", reviewCommentBean.getResultJson().getMsgCode())) {
                view.onCommentsLoaded(reviewCommentBean.getResultJson().getData());
            }
            else if (TextUtils.equals(reviewCommentBean.getResultJson().getMsgCode(), "BE290")) {
                view.onReviewUnavailable();
            }
            else {
               view.onCommentsFailed();
            }
        }
        else if (object instanceof ReviewResultSubmitBean) {
            ReviewResultSubmitBean reviewResultSubmitBean = (ReviewResultSubmitBean) object;
            // "BS190" confirms the submit, "BE290" marks the review unavailable, and anything
            // else, including null, calls onSubmitFailed.
            if (TextUtils.equals(reviewResultSubmitBean.getResultJson().getMsgCode(), "BS190")) {
               view.onResultSubmitted();
            }
            else if (TextUtils.equals(reviewResultSubmitBean.getResultJson().getMsgCode(), "BE290")) {
               view.onReviewUnavailable();
            }
            else {
                view.onSubmitFailed();
            }
        }
        else if (object instanceof ReviewDoctorDocReadBean) {
            ReviewDoctorDocReadBean reviewDoctorDocReadBean = (ReviewDoctorDocReadBean) object;
            // This branch has no "BE290" case, so that code ends in onDocReadFailed like any other
            // non-"BS199" code.
            if (TextUtils.equals(reviewDoctorDocReadBean.getResultJson().getMsgCode(), "BS199")) {
               view.onDocReadMarked();
            }
            else {
                view.onDocReadFailed();
            }
        }
    }

    @Override
    public void onFail(String TAG) {
        // For the mark-read endpoint only the view hears about the failure. For every other tag
        // the base handling runs first.
        if (!TextUtils.equals(TAG, "/cim-advice-gwy/doctor/recheck/status/update")) {
            super.onFail(TAG);
        }
        this.view.onFail(TAG);
    }

    @Override
    public void onSysFail(int failCode, String TAG) {
        // The same rule as onFail applies: no base handling for the status-update tag, and the
        // view is always told.
        if (!TextUtils.equals(TAG, "/cim-advice-gwy/doctor/recheck/status/update")) {
            super.onSysFail(failCode, TAG);
        }
        this.view.onSysFail(failCode, TAG);

    }

    @Override
    public Context getContext() {
        return context;
    }
}
