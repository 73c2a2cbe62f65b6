/*
 * Fetches and adds MAR records for a case history and passes the raw response beans to a
 * MARCallback. requestMAR builds its params with buildRequestParams. requestAddMAR stamps and
 * signs its bean by hand with a timestamp, the IMEI and an MD5 digest, then serializes it.
 * onComplete forwards either response without checking a message code. Both failure paths cast the
 * stored context to BaseActivity to hide its loading dialog, so the constructor context has to be
 * a BaseActivity.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.MARCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.AddMARReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.MARReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.AddMARRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.MARRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 项目名称：cimp-rvt
 * 类描述：MAR请求类
 */

public class MARRequest extends BaseRequestCallback {

    private Context context  = null;
    private MARCallback   view     = null;

    public MARRequest(Context ctx, MARCallback marCallback) {
        this.context = ctx;
        this.view = marCallback;
    }

    @Override
    public void onComplete(Object object) {
       // No message code is checked; the view gets the whole bean whether the server reported
       // success or not.
       if (object instanceof AddMARRespBean){
           AddMARRespBean addMARRespBean = (AddMARRespBean) object;
           view.onMARAdded(addMARRespBean);
       }else if(object instanceof MARRespBean){
           MARRespBean marRespBean = (MARRespBean) object;
           view.onMARLoaded(marRespBean);
       }
    }

    /**
     * The loading dialog is dismissed before the base failure handling runs, and the view gets no
     * failure callback.
     */
    @Override
    public void onFail(String TAG) {
        ((BaseActivity) context).dismissLoadingDialog();
        super.onFail(TAG);
    }

    /**
     * The same order as onFail applies: dismiss the dialog, then base handling, with no view
     * callback.
     */
    @Override
    public void onSysFail(int failCode, String TAG) {
        ((BaseActivity) context).dismissLoadingDialog();
        super.onSysFail(failCode, TAG);
    }



    /**
     * 请求MAR详情
     * @param ctx context
     * @param TAG 标志
     * @param param request parameter
     */
    public void requestMAR(Context ctx, String TAG, MARReqBean param) {
        try {
            HttpRequestParams params = buildRequestParams(TAG, ctx, param);
            ConnectSersvice.instance().connectService(params, MARRequest.this, MARRespBean.class, ctx, "", "/cim-advice-gwy/case/history/mar/detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike requestMAR, this method signs the bean itself. ts and imeiuuid must be set before the
     * digest source is built, and the bean is serialized only after setDigest.
     */
    public void requestAddMAR(Context ctx, String TAG, AddMARReqBean param) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(TAG);
            param.setTs(StringUtil.getRandomNum());
            param.setImeiuuid(CommonConstants.getImei(ctx));
            // The signed string is account, ts, imeiuuid and appCode in that order plus a fixed
            // suffix.
            String source = param.getAccount() + param.getTs() + param.getImeiuuid() + param.getAppCode() + "YOUR_DIGEST_SALT";
            MD5_2 md52 = new MD5_2();
            String digs = md52.getMD5ofStr(source);
            param.setDigest(digs);
            params.setJsonObj(new BeanJsonObject(ctx, param));
            ConnectSersvice.instance().connectService(params, MARRequest.this, AddMARRespBean.class, ctx, "", "/cim-advice-gwy/case/history/mar/add");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
