/*
 * Submits user feedback and reports success or failure to a SimpleCallBack. submitFeedback stamps
 * the FeedBackReqBean with ts and imeiuuid, signs it, stores the MD5 of the signature as digest
 * and posts it, asking for the reply to be parsed as a UserSelfInfoBean. onComplete treats BS174
 * as success. For any other code it shows a failure alert on the top activity before calling
 * onFailure. Transport and system failures call onFailure first and then the base handling.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.beans.response.UserSelfInfoBean;
import com.melnovik.cimp.ui.personalcenter.activitys.view.SimpleCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.FeedBackReqBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

/**
 * 描 述：反馈Presenter
 */
public class FeedbackPresenter extends BaseRequestCallback{
    private Context context;
    private SimpleCallBack view;

    public FeedbackPresenter(Context context,SimpleCallBack view){
        this.context = context;
        this.view = view;
    }

    /**
     * 提交反馈
     */
    public void submitFeedback(String flag,FeedBackReqBean feedBackReqBean){
        try {
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            feedBackReqBean.setTs(StringUtil.getRandomNum());
            feedBackReqBean.setImeiuuid(CommonConstants.getImei(context));
            String sgin = RequestSigner.sign(feedBackReqBean);
            CMLog.e("diges",sgin);
            feedBackReqBean.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context,feedBackReqBean));
            // The reply is parsed as a UserSelfInfoBean, and onComplete reads only its message
            // code.
            ConnectSersvice.instance().connectService(requestParams,this, UserSelfInfoBean.class,context,"",
                    "/cim-common-gwy/user/userAdviceRecord");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object object) {
        // A failed cast or a null field inside the try is caught here. In that case neither
        // onSuccess nor onFailure is called, and only a log entry is written.
        try {
            UserSelfInfoBean userSelfInfoBean = (UserSelfInfoBean)object;
            String msgCode = userSelfInfoBean.getResultJson().getMsgCode();
            if(msgCode.equals("BS174")){
                view.onSuccess();
            }else{
                // The alert uses the application's top activity rather than the held context, and
                // it is shown before onFailure runs.
                Alert.getInstance(CttqApplication.getInstance().getTopActivity())
                        .showFailure(CttqApplication.getInstance().getString(R.string.operate_failed_operate_later),false);
                view.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CMLog.e("eee",e.getMessage());
        }
    }

    @Override
    public void onFail(String str) {
        // view.onFailure runs before super.onFail, which is the reverse of the order in
        // AppVersionPresenter.
        view.onFailure();
        super.onFail(str);
    }

    @Override
    public void onSysFail(int i, String str) {
        view.onFailure();
        super.onSysFail(i, str);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
