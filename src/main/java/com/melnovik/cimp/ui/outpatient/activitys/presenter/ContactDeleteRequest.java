/*
 * Deletes a contact through the user gateway and reports the outcome to a SimpleCallback.
 * deleteContact stamps the request bean with a random timestamp and the device IMEI, signs it with
 * an MD5 digest, and sends it with this object as the handler. onComplete maps two message codes
 * to success or failure. Both failure overrides run the base handling first and then tell the
 * view.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.SimpleCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsDeleteReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ContactsDelFriendBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 项目名称：cimp-rvt
 * 类描述：移除联系人请求类
 */
public class ContactDeleteRequest extends BaseRequestCallback {

    private Context     context  = null;
    private SimpleCallback view = null;

    public ContactDeleteRequest(Context ctx, SimpleCallback view) {
        this.context = ctx;
        this.view = view;
    }

    /**
     * 执行删除联系人请求
     * @param TAG 返回标记
     * @param contactsDeleteReqBean 删除联系人请求实体类

     */
    public void deleteContact(String TAG, ContactsDeleteReqBean contactsDeleteReqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(TAG);
            // ts and imeiuuid must be set before the digest source is built below, because both
            // are part of the signed string.
            contactsDeleteReqBean.setTs(StringUtil.getRandomNum());
            contactsDeleteReqBean.setImeiuuid(CommonConstants.getImei(this.context));

            // The digest input is account, ts, imeiuuid and appCode joined in that order, followed
            // by a fixed suffix; changing the order or the fields changes the digest.
            String source = contactsDeleteReqBean.getAccount() + contactsDeleteReqBean.getTs() + contactsDeleteReqBean.getImeiuuid() + contactsDeleteReqBean.getAppCode()
                    + "YOUR_DIGEST_SALT";
            MD5_2 md52 = new MD5_2();
            String digs = md52.getMD5ofStr(source);
            contactsDeleteReqBean.setDigest(digs);

            // The bean is serialized only after setDigest, so the digest is sent with it.
            params.setJsonObj(new BeanJsonObject(this.context, contactsDeleteReqBean));
            ConnectSersvice.instance().connectService(params, ContactDeleteRequest.this, ContactsDelFriendBean.class, context,"", "/cim-user-gwy/user/friend/delete");

        } catch (Exception e) {
        }

    }

    @Override
    public void onComplete(Object object) {
        if (object instanceof ContactsDelFriendBean) {
            ContactsDelFriendBean contactsDelFriendBean = (ContactsDelFriendBean) object;
            // "BS147" calls onSuccess, and "BE061" passes the server message to onFail. Any other
            // code gets no view callback. TextUtils.equals returns false for a null code rather
            // than throwing.
            if (TextUtils.equals(contactsDelFriendBean.getResultJson().getMsgCode(), "BS147")) {
                //联系人列表删除成功
              this.view.onSuccess();
            } else if (TextUtils.equals(contactsDelFriendBean.getResultJson().getMsgCode(), "BE061")) {
               //联系人列表删除失败
                this.view.onFail(contactsDelFriendBean.getResultJson().getMessage());
            }
        }
    }

    @Override
    public void onFail(String TAG) {
        super.onFail(TAG);
        // This runs after the base failure handling.
        this.view.onFail(TAG);
    }

    @Override
    public void onSysFail(int failCode, String TAG) {
       super.onSysFail(failCode,TAG);
        // The view gets the raw failCode and TAG after the base class has handled them.
        this.view.onSysFail(failCode,TAG);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
