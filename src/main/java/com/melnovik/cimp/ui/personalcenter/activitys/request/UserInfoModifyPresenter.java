/*
 * Sends a signed profile-change request and reports success or error to a UserInfoModifyCallBack.
 * modifyUserInfo stamps the bean with a timestamp and device id, signs it and stores the MD5 of
 * the signature as the digest. It posts the bean with this object as the network callback, and the
 * reply is parsed as UserSelfInfoBean. onComplete, onFail and onSysFail each pick one of the
 * callback's three methods.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.UserSelfInfoBean;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 个人资料修改
 *<p/>
 *
 */
public class UserInfoModifyPresenter extends BaseRequestCallback {

    private Context context;
    private UserInfoModifyCallBack callBack;

    public UserInfoModifyPresenter(Context context, UserInfoModifyCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }
    
    /**
     * 个人资料修改
     * @param reqBean
     */
    public void modifyUserInfo(String tag, UserInfoReqBean reqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // The timestamp and device id go in before RequestSigner.sign reads the bean, and the
            // digest is set after it. Any new field the signature should cover belongs before the
            // sign call.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String digest = RequestSigner.sign(reqBean);
            CMLog.e("diges", digest);
            String DigestString = new MD5_2().getMD5ofStr(digest);
            reqBean.setDigest(DigestString);
            params.setJsonObj(new BeanJsonObject(this.context, reqBean));
            ConnectSersvice.instance().connectService(params, this, UserSelfInfoBean.class, this.context, "", "/cim-user-gwy/v107/user/userInfoModify");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onComplete(Object t) {
        // BS161 leads to onModifySuccess; every other msgCode leads to
        // onModifyError.
        UserSelfInfoBean o = (UserSelfInfoBean) t;
        if (o.getResultJson().getMsgCode().equals("BS161")) {
            callBack.onModifySuccess();
        } else {
            callBack.onModifyError();
        }
    }

    /**
     * Only onFail reaches onModifyFailure. A system failure is reported through onModifyError, the
     * same method as a non-BS161 reply, so the view treats those two cases alike.
     */
    @Override
    public void onFail(String msg) {
        callBack.onModifyFailure();
    }

    @Override
    public void onSysFail(int code, String msg) {
        callBack.onModifyError();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
