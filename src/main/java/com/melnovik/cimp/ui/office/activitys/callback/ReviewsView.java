/*
 * Receives a review submission outcome: success, already reviewed, or failed.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

public interface ReviewsView extends BaseUICallBack {

    void onAlreadyReviewed();

    void onReviewSuccess();

    void onReviewFailed();

}
