/*
 * Reports a change of indicator, or a comment selection with its selected values, question id and
 * list position.
 */
package com.melnovik.cimp.ui.outpatient.activitys.view;

import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;

import java.util.ArrayList;

/**
 * <p>Title: ReviewCommentCallback2</p>
 * <p>Description: 复诊建议病程回调</p>
 */
public interface ReviewCommentCallback2 {

    void onIndicatorChanged();

    void onCommentSelected(ArrayList<ReviewCommentBean.SelectValueList> selectList, int questionId, int position);


}
