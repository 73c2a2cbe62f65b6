/*
 * Submits a doctor review and reports the outcome to a ReviewsView. submitReviews fills the
 * request bean's ts and imeiuuid and signs it with an MD5 digest over account, ts, imeiuuid and
 * appCode plus a fixed suffix. It then posts the bean as JSON to the evaluateDoctor path with this
 * presenter as the callback. The message code in the response picks the view method, and network
 * and system failures pass through the base class before reaching the view.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.office.activitys.callback.ReviewsView;
import com.melnovik.cimp.ui.office.beans.request.ReviewsRedBean;
import com.melnovik.cimp.ui.office.beans.response.ReviewsBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Encoder;
import com.melnovik.common.util.StringUtil;

public class ReviewsPresenter extends BaseRequestCallback {
    private Context      context;
    private ReviewsView  view;

    public ReviewsPresenter(Context context,ReviewsView view) {
        this.context = context;
        this.view = view;
    }
	
    public void submitReviews(String tag,ReviewsRedBean reviewsRedBean){
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // Both values set here are part of the digest input below, so they must be set before
            // it is built.
            reviewsRedBean.setTs(StringUtil.getRandomNum());
            reviewsRedBean.setImeiuuid(CommonConstants.getImei(context));
            String macString = reviewsRedBean.getAccount()+reviewsRedBean.getTs()+reviewsRedBean.getImeiuuid()+reviewsRedBean.getAppCode()+"DIGEST_SALT_PLACEHOLDER";
            MD5Encoder md5 = new MD5Encoder();
            reviewsRedBean.setDigest(md5.getMD5ofStr(macString));
            // Serialised after setDigest so that the request carries the digest.
            params.setJsonObj(new BeanJsonObject(context, reviewsRedBean));
            ConnectSersvice.instance().connectService(params, this, ReviewsBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/evaluateDoctor");
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Object obj) {
        // Responses that are not a ReviewsBean produce no view call.
        if (obj instanceof ReviewsBean) {
            ReviewsBean reviewsBean = (ReviewsBean) obj;
            // BS220 calls onReviewSuccess and BE130 calls onAlreadyReviewed; any other code,
            // including null, calls onReviewFailed.
            if(TextUtils.equals(reviewsBean.getResultJson().getMsgCode(), "BS220")){
                view.onReviewSuccess();
            }else if(TextUtils.equals(reviewsBean.getResultJson().getMsgCode(), "BE130")){
                view.onAlreadyReviewed();
            } else{
                view.onReviewFailed();
            }
        }

    }

    @Override
    public void onFail(String tag) {
        super.onFail(tag);
        view.onFail(tag);
    }

    @Override
    public void onSysFail(int errorCode, String errorMsg) {
        super.onSysFail(errorCode, errorMsg);
        view.onSysFail(errorCode, errorMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
