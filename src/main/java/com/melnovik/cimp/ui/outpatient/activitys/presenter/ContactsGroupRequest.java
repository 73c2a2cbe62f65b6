/*
 * Adds and renames contacts groups and reports results to a WorkContactsView. addGroup and
 * updateGroup each stamp the request bean with a fresh ts and the device imeiuuid. They then sign
 * it with a digest over account, ts, imeiuuid, appCode and a fixed suffix, and post it with this
 * object as callback. The reply class chosen at send time decides the onComplete branch, so both
 * calls share one instance without stored state. Failures pass to the listener after the base
 * class handles them.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.WorkContactsView;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsGroupAddReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsGroupUpdateReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ContactsAddManageBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ContactsUpdateManageBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 
 * 功能：通讯录分组管理网络请求类
 */

public class ContactsGroupRequest extends BaseRequestCallback {

    private Context mContext = null;

    private WorkContactsView listener = null;

    public ContactsGroupRequest(Context context, WorkContactsView listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * 添加通讯录分组
     * 
     * @param requestTag
     * @param contactsgroupaddreqBean
     */
    public void addGroup(String requestTag, ContactsGroupAddReqBean contactsgroupaddreqBean) {
        // Any exception while building or sending is swallowed, and the caller then gets no
        // callback at all.
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            // ts and imeiuuid are both set before the digest string is built, because the digest
            // covers both values.
            contactsgroupaddreqBean.setTs(StringUtil.getRandomNum());
            contactsgroupaddreqBean.setImeiuuid(CommonConstants.getImei(mContext));
            MD5_2 md5 = new MD5_2();
            String digestString = contactsgroupaddreqBean.getAccount() + contactsgroupaddreqBean.getTs()
                    + contactsgroupaddreqBean.getImeiuuid() + contactsgroupaddreqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            contactsgroupaddreqBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, contactsgroupaddreqBean);
            params.setJsonObj(entry);
            // Reply read into ContactsAddManageBean, which selects the add branch in onComplete.
            ConnectSersvice.instance().connectService(params, this, ContactsAddManageBean.class, mContext, "",
                    "/cim-user-gwy/user/group/add");
        } catch (Exception e) {
        }

    }

    /**
     * 更新通讯录分组
     * 
     * @param requestTag
     * @param contactsgroupupdatereqBean
     */
    public void updateGroup(String requestTag, ContactsGroupUpdateReqBean contactsgroupupdatereqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            // Same stamping order as addGroup: ts, then imeiuuid, then the digest over both.
            contactsgroupupdatereqBean.setTs(StringUtil.getRandomNum());
            contactsgroupupdatereqBean.setImeiuuid(CommonConstants.getImei(mContext));
            MD5_2 md5 = new MD5_2();
            String digestString = contactsgroupupdatereqBean.getAccount() + contactsgroupupdatereqBean.getTs()
                    + contactsgroupupdatereqBean.getImeiuuid() + contactsgroupupdatereqBean.getAppCode()
                    + "DIGEST_SALT_PLACEHOLDER";
            contactsgroupupdatereqBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, contactsgroupupdatereqBean);
            params.setJsonObj(entry);
            // Same path the edit class uses for reordering, but the reply is read into
            // ContactsUpdateManageBean so rename results land in this class.
            ConnectSersvice.instance().connectService(params, this, ContactsUpdateManageBean.class, mContext, "",
                    "/cim-user-gwy/user/group/update");
        } catch (Exception e) {
        }

    }

    @Override
    public void onComplete(Object object) {
        if (object instanceof ContactsAddManageBean) {
            ContactsAddManageBean entityvo = (ContactsAddManageBean) object;
            // Success code BS148 hands the data payload to onGroupAdded; any other code, including
            // null, calls onGroupAddFailed.
            if (TextUtils.equals(entityvo.getResultJson().getMsgCode(), "BS148")) {
                listener.onGroupAdded(entityvo.getResultJson().getData());
            } else {
                listener.onGroupAddFailed();

            }
        } else if (object instanceof ContactsUpdateManageBean) {
            ContactsUpdateManageBean entityvo = (ContactsUpdateManageBean) object;
            // BS149 signals a successful rename; the listener receives no data, only the success
            // call.
            if (TextUtils.equals(entityvo.getResultJson().getMsgCode(), "BS149")) {
                listener.onGroupRenamed();
            } else {
                listener.onGroupRenameFailed();

            }
        }

    }

    @Override
    public void onFail(String message) {
        // Base handling runs before the listener is told.
        super.onFail(message);
        listener.onFail(message);
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        super.onSysFail(statusCode, message);
        listener.onSysFail(statusCode, message);
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
