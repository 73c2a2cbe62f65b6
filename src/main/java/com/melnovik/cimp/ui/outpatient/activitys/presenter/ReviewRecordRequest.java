/*
 * Fetches a follow-up visit record detail and passes the response bean to a ReviewRecordCallback
 * without checking its message code. Network failures are turned into onSysFail with failCode 0.
 * onSysFail calls the view only when the tag equals the detail endpoint path.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewRecordCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.ReviewRecordReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewRecordRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * Description：复诊结果Request层
 */
public class ReviewRecordRequest extends BaseRequestCallback {

    private Context context  = null;
    private ReviewRecordCallback view=null;

    public ReviewRecordRequest(Context context,ReviewRecordCallback view) {
      this.context=context;
      this.view=view;
    }

    @Override
    public void onComplete(Object object) {
       if(object instanceof ReviewRecordRespBean){
           ReviewRecordRespBean reviewRecordRespBean=(ReviewRecordRespBean)object;
           // The whole bean is passed on; the view must check the result code itself.
           view.onReviewLoaded(reviewRecordRespBean);
       }
    }

    @Override
    public void onFail(String TAG) {
        // The base onFail is never run, and a network failure reaches the view as failCode 0.
        onSysFail(0,TAG);
    }

    @Override
    public void onSysFail(int failCode, String TAG) {
        // TAG is dereferenced, so a null TAG throws. Any tag other than the detail path produces
        // no callback and no base handling.
        if(TAG.equals("/cim-advice-gwy/doctor/recheck/detail")){
           view.onReviewError(failCode,TAG);
        }
    }

    /**
     * 请求复诊记录详情
     * @param ctx context
     * @param TAG 标志
     * @param param request parameter
     */
    public void requestReviewRecord(Context ctx, String TAG,ReviewRecordReqBean param) {
        try {
          HttpRequestParams params = buildRequestParams(TAG, ctx, param);
          // The caller's TAG must equal this endpoint path for failures to reach the view.
          ConnectSersvice.instance().connectService(params,ReviewRecordRequest.this,ReviewRecordRespBean.class, ctx,"","/cim-advice-gwy/doctor/recheck/detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Context getContext() {
        return context;
    }
}
