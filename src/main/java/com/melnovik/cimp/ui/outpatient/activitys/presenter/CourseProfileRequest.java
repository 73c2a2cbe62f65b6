/*
 * Loads and updates a case-history profile and reports to a CourseProfileCallback. Both request
 * methods stamp and sign the bean the same way: a random timestamp, the IMEI, and an MD5 over
 * account, ts, imeiuuid, appCode and a fixed suffix. Each is then sent with this object as the
 * handler. onComplete tells the two replies apart by response class and checks one success code
 * for each. Any other code is sent into onSysFail with failCode 0 and the endpoint path as the
 * tag. onSysFail chooses the view's error callback by comparing the tag with those two paths, so
 * network failures carrying a caller TAG reach the view only when that TAG equals one of them.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.CourseProfileCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.CourseProfileModifyReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.CourseProfileReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseProfileModifyRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseProfileRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 项目名称：cimp-rvt
 * 类描述：病例档案request
 */

public class CourseProfileRequest extends BaseRequestCallback {

    private Context context  = null;
    private CourseProfileCallback view = null;

    public CourseProfileRequest(Context context, CourseProfileCallback callBack) {
        this.context = context;
        this.view = callBack;
    }

    @Override
    public void onComplete(Object object) {
        if(object instanceof CourseProfileModifyRespBean){
            CourseProfileModifyRespBean profileModifyRespBean = (CourseProfileModifyRespBean) object;
            // Only "BS242" counts as a successful update; any other code becomes a modify error
            // with failCode 0. equals is called on the code, so the code must be non-null.
            if(profileModifyRespBean.getResultJson().getMsgCode().equals("BS242")){
                view.onProfileModified(profileModifyRespBean);
            }else{
                onSysFail(0,"/cim-user-gwy/case/history/update");
            }
        }else if(object instanceof CourseProfileRespBean){
            CourseProfileRespBean profileRespBean = (CourseProfileRespBean)object;
            // Only "BS241" counts as a loaded profile; any other code becomes a profile error with
            // failCode 0.
            if(profileRespBean.getResultJson().getMsgCode().equals("BS241")){
                view.onProfileLoaded(profileRespBean);
            }else{
                onSysFail(0,"/cim-liuye/v201/case/history/detail");
            }
        }
    }

    @Override
    public void onFail(String TAG) {
        // Network failures go into onSysFail with failCode 0, so the view cannot tell them apart
        // from rejected codes, and the base onFail never runs.
        onSysFail(0,TAG);
    }

    @Override
    public void onSysFail(int failCode, String TAG) {
        // TAG is dereferenced, so it must be non-null. A tag matching neither path gets no
        // callback, and super.onSysFail is never called.
        if(TAG.equals("/cim-liuye/v201/case/history/detail")){
            view.onProfileError(failCode,TAG);
        }else if(TAG.equals("/cim-user-gwy/case/history/update")){
            view.onModifyError(failCode,TAG);
        }
    }

    /**
     * The context argument, not the stored field, is used for the IMEI, the JSON body and the
     * connection.
     */
    public void requestCourseProfile(Context context, String TAG, CourseProfileReqBean courseProfileReqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(TAG);
            // Timestamp and IMEI are set before the digest source string is built, since both are
            // part of it.
            courseProfileReqBean.setTs(StringUtil.getRandomNum());
            courseProfileReqBean.setImeiuuid(CommonConstants.getImei(context));
            String source = courseProfileReqBean.getAccount() + courseProfileReqBean.getTs() + courseProfileReqBean.getImeiuuid() + courseProfileReqBean.getAppCode()
                    + "YOUR_DIGEST_SALT";
            MD5_2 md52 = new MD5_2();
            String digs = md52.getMD5ofStr(source);
            courseProfileReqBean.setDigest(digs);

            // The bean is serialized after setDigest so the digest is included in the body.
            params.setJsonObj(new BeanJsonObject(context, courseProfileReqBean));
            ConnectSersvice.instance().connectService(params, CourseProfileRequest.this, CourseProfileRespBean.class, context, "", "/cim-liuye/v201/case/history/detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same signing steps as requestCourseProfile; only the bean, the response class and
     * the endpoint differ.
     */
    public void requestCourseProfileModify(Context context, String TAG, CourseProfileModifyReqBean profileModifyReqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(TAG);
            profileModifyReqBean.setTs(StringUtil.getRandomNum());
            profileModifyReqBean.setImeiuuid(CommonConstants.getImei(context));
            String source = profileModifyReqBean.getAccount() + profileModifyReqBean.getTs() + profileModifyReqBean.getImeiuuid() + profileModifyReqBean.getAppCode()
                    + "YOUR_DIGEST_SALT";
            MD5_2 md52 = new MD5_2();
            String digs = md52.getMD5ofStr(source);
            profileModifyReqBean.setDigest(digs);

            params.setJsonObj(new BeanJsonObject(context, profileModifyReqBean));
            ConnectSersvice.instance().connectService(params, CourseProfileRequest.this, CourseProfileModifyRespBean.class, context, "", "/cim-user-gwy/case/history/update");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
