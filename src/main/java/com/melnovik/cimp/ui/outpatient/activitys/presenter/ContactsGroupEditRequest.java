/*
 * Deletes a contacts group or saves a new group order, and reports the outcome to a CountCallback.
 * Each call stores its position arguments in fields before sending, and onComplete reads them back
 * to tell the listener which group was removed or which positions moved. Requests are signed like
 * the other request classes, with imeiuuid first filled from the device. The fields hold only the
 * latest call's values, so a second call made before the first reply arrives overwrites them.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.CountCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsGroupDelReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsGroupUpdateReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ContactsDelGroupBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ContactsUpdateGroupBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 
 * 功能：通讯录分组编辑网络请求类
 */

public class ContactsGroupEditRequest extends BaseRequestCallback {

    private Context mContext = null;

    private CountCallback listener = null;

    /**
     * Position passed to the latest deleteGroup call and reported back through onGroupDeleted; -1
     * until a delete is requested.
     */
    private int groupPosition = -1;// 分组位置

    /**
     * First of the two positions from the latest updateGroupPosition call; -1 until a reorder is
     * requested.
     */
    private int firstPosition = -1;

    /**
     * Second reorder position, stored and returned the same way as firstPosition.
     */
    private int secondPosition = -1;

    /**
     * True after updateGroupPosition, false after deleteGroup, so it reflects the most recent
     * call.
     */
    private boolean isUpdate = false;

    public ContactsGroupEditRequest(Context context, CountCallback listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * 删除通讯录分组
     * 
     * @param requestTag
     * @param contactsgroupdelreqBean
     */
    public void deleteGroup(String requestTag, ContactsGroupDelReqBean contactsgroupdelreqBean, int position) {
        // Any exception while building or sending ends the call silently: the position is already
        // stored, but no callback reaches the listener.
        try {
            isUpdate = false;
            this.groupPosition = position;
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            contactsgroupdelreqBean.setTs(StringUtil.getRandomNum());
            // imeiuuid is taken from CommonConstants.getImei and must be set before the digest
            // string, which includes it, is built.
            contactsgroupdelreqBean.setImeiuuid(CommonConstants.getImei(mContext));
            MD5_2 md5 = new MD5_2();
            String digestString = contactsgroupdelreqBean.getAccount() + contactsgroupdelreqBean.getTs()
                    + contactsgroupdelreqBean.getImeiuuid() + contactsgroupdelreqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            contactsgroupdelreqBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, contactsgroupdelreqBean);
            params.setJsonObj(entry);
            // Reply read into ContactsDelGroupBean, selecting the delete branch in onComplete.
            ConnectSersvice.instance().connectService(params, this, ContactsDelGroupBean.class, mContext, "",
                    "/cim-user-gwy/user/group/del");
        } catch (Exception e) {
        }

    }

    /**
     * 更新分组位置
     * 
     * @param contactsgroupupdatereqBean
     * @param firstPosition
     * @param secondPosition
     */
    public void updateGroupPosition(String requestTag, ContactsGroupUpdateReqBean contactsgroupupdatereqBean,
            int firstPosition, int secondPosition) {
        try {
            isUpdate = true;
            // Both positions are saved before sending so the reply handler can pass them back
            // unchanged.
            this.firstPosition = firstPosition;
            this.secondPosition = secondPosition;
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            contactsgroupupdatereqBean.setTs(StringUtil.getRandomNum());
            contactsgroupupdatereqBean.setImeiuuid(CommonConstants.getImei(mContext));
            MD5_2 md5 = new MD5_2();
            String digestString = contactsgroupupdatereqBean.getAccount() + contactsgroupupdatereqBean.getTs()
                    + contactsgroupupdatereqBean.getImeiuuid() + contactsgroupupdatereqBean.getAppCode()
                    + "DIGEST_SALT_PLACEHOLDER";
            contactsgroupupdatereqBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, contactsgroupupdatereqBean);
            params.setJsonObj(entry);
            // Uses the same update path as ContactsGroupRequest.updateGroup, but the reply is read
            // into ContactsUpdateGroupBean so this class's onComplete handles it.
            ConnectSersvice.instance().connectService(params, this, ContactsUpdateGroupBean.class, mContext, "",
                    "/cim-user-gwy/user/group/update");
        } catch (Exception e) {
        }

    }

    @Override
    public void onComplete(Object object) {
        if (object instanceof ContactsDelGroupBean) {
            ContactsDelGroupBean entityvo = (ContactsDelGroupBean) object;
            // TextUtils.equals treats a null msgCode as a mismatch. Example: deleting position 3
            // answered with BS150 calls onGroupDeleted(3), and any other code calls
            // onGroupEditFailed().
            if (TextUtils.equals(entityvo.getResultJson().getMsgCode(), "BS150")) {
                listener.onGroupDeleted(groupPosition);
            } else {
                listener.onGroupEditFailed();
            }
        } else if (object instanceof ContactsUpdateGroupBean) {
            ContactsUpdateGroupBean entityvo = (ContactsUpdateGroupBean) object;
            // BS149 confirms the reorder, and the two stored positions are passed back as given.
            if (TextUtils.equals(entityvo.getResultJson().getMsgCode(), "BS149")) {
                listener.onGroupsReordered(firstPosition, secondPosition);
            } else {
                listener.onGroupEditFailed();
            }
        }

    }

    @Override
    public void onFail(String message) {
        // Base handling runs first, then the listener gets the message.
        super.onFail(message);
        if (isUpdate) {
            listener.onFail(message);
        } else {
            listener.onFail(message);
        }
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        // Base handling first, then status and message go to the listener unchanged.
        super.onSysFail(statusCode, message);
        if (isUpdate) {
            listener.onSysFail(statusCode, message);
        } else {
            listener.onSysFail(statusCode, message);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
