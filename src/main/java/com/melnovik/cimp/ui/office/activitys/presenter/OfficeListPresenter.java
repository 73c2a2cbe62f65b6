/*
 * Loads the patient's list of online clinics and gives the response data to an OfficeListView.
 * requestOfficeList signs the bean with a timestamp, device IMEI and MD5 digest, then posts it
 * with this presenter as the callback. Code BS308 shows the list and any other code shows the
 * empty state; transport errors go directly to the view.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.office.activitys.callback.OfficeListView;
import com.melnovik.cimp.ui.office.beans.request.OfficeListReqBean;
import com.melnovik.cimp.ui.office.beans.response.OfficeListBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * Description:
 *    门诊列表的请求
 */
public class OfficeListPresenter extends BaseRequestCallback {

    /**
     * Needed by the network layer through getContext and by the request JSON builder.
     */
    private Context context;

    private OfficeListView callback;

    public OfficeListPresenter(Context context, OfficeListView callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * <pre>
     *     请求门诊列表
     * </pre>
     */
    public void requestOfficeList(String tag, OfficeListReqBean bean) {
        // Exceptions raised here are caught and dropped, so a failed build produces no callback.
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            bean.setTs(StringUtil.getRandomNum());
            // The digest on the next lines covers account + ts + imeiuuid + appCode + a fixed
            // suffix, so these two setters must run first.
            bean.setImeiuuid(CommonConstants.getImei(context));
            String token = bean.getAccount() + bean.getTs() + bean.getImeiuuid()
                    + bean.getAppCode() + "YOUR_API_SECRET";
            MD5_2 md5 = new MD5_2();
            bean.setDigest(md5.getMD5ofStr(token));
            BeanJsonObject beanJsonObject = new BeanJsonObject(context, bean);
            httpRequestParams.setJsonObj(beanJsonObject);
            // The reply is parsed as OfficeListBean and handed to onComplete.
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                OfficeListBean.class, context, "",
                "/cim-liuye/v107/clinic/online/patient/listClinic");
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete(Object obj) {
        // Results of another class are ignored. BS308 passes the whole data object to
        // showOfficeList; any other code, including null, calls showEmpty.
        if (obj instanceof OfficeListBean) {
            OfficeListBean userInfoDRespData = (OfficeListBean) obj;
            if (TextUtils.equals(userInfoDRespData.getResultJson().getMsgCode(),
                    "BS308")) {
                callback.showOfficeList(userInfoDRespData.getResultJson().getData());
            }
            else {
                callback.showEmpty();
            }
        }
    }

    @Override
    public void onFail(String errmsg) {
        // Only the view is told of failures; the base class's handlers are not called.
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
