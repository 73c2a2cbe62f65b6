/*
 * Submits a pay-order request and maps the message code in the response to one PayOrderView
 * callback. submitPayOrder stamps the request bean with a ts value and the device IMEI and signs
 * it with an MD5 digest. It then serialises the bean as JSON and posts it with this presenter as
 * the callback. Network and system failures run the base handling first and then reach the view.
 */
package com.melnovik.cimp.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.office.activitys.callback.PayOrderView;
import com.melnovik.cimp.ui.office.beans.request.PayOrderReqBean;
import com.melnovik.cimp.ui.office.beans.response.PayOrderBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Encoder;
import com.melnovik.common.util.StringUtil;

public class PayOrderPresenter extends BaseRequestCallback {

    private Context      context;
    private PayOrderView view;

    public PayOrderPresenter(Context context,PayOrderView view) {
        this.context = context;
        this.view = view;
    }

    public void submitPayOrder(String tag,PayOrderReqBean payOrderReqBean){
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // ts and imeiuuid must be set before the digest is built, since both are part of the
            // string being hashed.
            payOrderReqBean.setTs(StringUtil.getRandomNum());
            payOrderReqBean.setImeiuuid(CommonConstants.getImei(context));
            // The digest input is account, ts, imeiuuid and appCode joined in that order, followed
            // by a fixed suffix. Changing that order, or changing any of these fields after this
            // point, makes the sent digest no longer match the bean.
            String macString = payOrderReqBean.getAccount()+payOrderReqBean.getTs()+payOrderReqBean.getImeiuuid()+payOrderReqBean.getAppCode()+"DIGEST_SALT_PLACEHOLDER";
            MD5Encoder md5 = new MD5Encoder();
            payOrderReqBean.setDigest(md5.getMD5ofStr(macString));
            // The bean is serialised only after setDigest, so the digest goes out with the
            // request.
            params.setJsonObj(new BeanJsonObject(context, payOrderReqBean));
            ConnectSersvice.instance().connectService(params, this, PayOrderBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/pat/rank");
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(Object obj) {
        if (obj instanceof PayOrderBean) {
            PayOrderBean payOrderBean = (PayOrderBean) obj;
            // BS218 leads to onPaySuccess with the data, BE221 to onPayConflict, and BE122 to
            // onPayMessageError with the result message. Any other code, including null, falls
            // through to onEmpty.
            if(TextUtils.equals(payOrderBean.getResultJson().getMsgCode(), "BS218")){
                view.onPaySuccess(payOrderBean.getResultJson().getData());
            }else if(TextUtils.equals(payOrderBean.getResultJson().getMsgCode(), "BE221")){
                view.onPayConflict();
            }else if(TextUtils.equals(payOrderBean.getResultJson().getMsgCode(),"BE122")){
                view.onPayMessageError(payOrderBean.getResultJson().getMessage());
            }else{
                view.onEmpty();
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
