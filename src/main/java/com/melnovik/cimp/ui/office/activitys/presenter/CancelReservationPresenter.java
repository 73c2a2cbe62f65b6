/*
 * Posts a signed cancel-appointment request and reports the result to a ChatView. When the reply
 * carries success code BS216, the apply CID and clinic CID from its data go to showResult; any
 * other code shows the empty state. Network failures are passed straight to the view.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.office.activitys.callback.ChatView;
import com.melnovik.cimp.ui.office.beans.request.CancelReservationReqBean;
import com.melnovik.cimp.ui.office.beans.response.CancelReservationBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 类说明: 
 *   取消预约的presenter
 */
public class CancelReservationPresenter extends BaseRequestCallback {

    /**
     * Serves both request building and getContext for the network layer.
     */
    private Context context;

    private ChatView callback;

    public CancelReservationPresenter(Context context, ChatView callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * <pre>
     *     请求取消预约
     * </pre>
     */
    public void requestCancelReservation(String tag, CancelReservationReqBean bean) {
        // Exceptions while building or posting are swallowed, and no view callback follows.
        try {

            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // Both values must be in place before the token line, since the MD5 digest is taken
            // over account + ts + imeiuuid + appCode + a fixed suffix.
            bean.setTs(StringUtil.getRandomNum());
            bean.setImeiuuid(CommonConstants.getImei(context));
            String token = bean.getAccount() + bean.getTs() + bean.getImeiuuid()
                    + bean.getAppCode() + "YOUR_API_SECRET";
            MD5_2 md5 = new MD5_2();
            bean.setDigest(md5.getMD5ofStr(token));
            BeanJsonObject beanJsonObject = new BeanJsonObject(context, bean);
            httpRequestParams.setJsonObj(beanJsonObject);
            // Passing this presenter as the callback routes the parsed CancelReservationBean to
            // onComplete.
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                CancelReservationBean.class, context, "",
                "/cim-clinic-gwy/clinic/online/patient/cancelClinic");
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete(Object obj) {
        // Replies of other classes are ignored. On BS216 both IDs are read from the same response
        // data object.
        if (obj instanceof CancelReservationBean) {
            CancelReservationBean userInfoDRespData = (CancelReservationBean) obj;
            if (TextUtils.equals(userInfoDRespData.getResultJson().getMsgCode(),
                "BS216")) {
                callback.showResult(userInfoDRespData.getResultJson().getData().getApplyCid(), userInfoDRespData.getResultJson().getData().getClinicCid());
            }
            else {
                callback.showEmpty();
            }
        }
    }

    /**
     * Forwards to the view only; the base class's onFail is not invoked here, nor is its onSysFail
     * below.
     */
    @Override
    public void onFail(String errmsg) {
        callback.onFail(errmsg);
    }

    @Override
    public void onSysFail(int errorCode, String errmsg) {
        callback.onSysFail(errorCode, errmsg);
    }

    @Override
    public Context getContext() {

        return context;
    }

}
