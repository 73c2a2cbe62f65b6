/*
 * Sends an encourage operation to encourage/encourageOperate and reduces every outcome to two
 * RefreshView callbacks. encourage signs the bean with ts and a digest before wrapping it in a
 * BeanJsonObject. onComplete treats BS237 as success. Every other code, as well as transport and
 * system failures, leads to onEncourageFailed.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.RefreshView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.EncourageReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.EncourageResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

public class EncouragePresenter extends BaseRequestCallback {
    public EncouragePresenter(Context context, RefreshView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * context feeds BeanJsonObject, connectService and getContext; view gets only
     * onEncourageSuccess or onEncourageFailed.
     */
    private Context context;
    private RefreshView view;

    public void  encourage(String tag,EncourageReqBean encourageReqBean) {
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // ts must precede the digest because it is one of the hashed fields.
            encourageReqBean.setTs(StringUtil.getRandomNum());
            // Input order is account, ts, imeiuuid, appCode, then a constant suffix; e.g. "a",
            // "5", "x", "2" concatenate to "a5x2" before the suffix.
            String diges = encourageReqBean.getAccount() + encourageReqBean.getTs() + encourageReqBean.getImeiuuid() +
            		encourageReqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            MD5_2 md5 = new MD5_2();
            String digest = md5.getMD5ofStr(diges);
            encourageReqBean.setDigest(digest);
            BeanJsonObject bjo=new BeanJsonObject(context,encourageReqBean);
            httpRequestParams.setJsonObj(bjo);
           ConnectSersvice.instance().connectService(httpRequestParams,this, EncourageResBean.class, context, "", "/cim-kfb-gwy/encourage/encourageOperate");
        } catch (JSONException e) {
            // Only printed; neither view callback fires for this call.
            e.printStackTrace();
        }
    }
    @Override
    public void onComplete(Object response) {
        // The cast expects the EncourageResBean class passed to connectService; getMsgCode() must
        // be non-null for equals.
        EncourageResBean encourageResBean= (EncourageResBean) response;
        if (encourageResBean.getResultJson().getMsgCode().equals("BS237")){//点赞成功
        	view.onEncourageSuccess();
        }else
        {
        	view.onEncourageFailed();
        }
    }

    @Override
    public void onFail(String errorMessage) {
    	view.onEncourageFailed();
    }

    @Override
    public void onSysFail(int msgCode, String sysErrorMessage) {
    	view.onEncourageFailed();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
