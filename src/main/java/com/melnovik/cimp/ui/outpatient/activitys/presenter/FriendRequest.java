/*
 * Sends friend applications and replies to them, and reports outcomes to a FriendCallback. Both
 * send methods refresh ts and set imeiuuid from the device. They then sign with a digest over
 * account, ts, imeiuuid, appCode and a fixed suffix, and post with this object as callback.
 * onComplete branches on the reply class, and failures pass to the listener after the base class
 * sees them.
 */
package com.melnovik.cimp.ui.outpatient.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.activitys.view.FriendCallback;
import com.melnovik.cimp.ui.outpatient.beans.request.AskAddFriendReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ContantsReplyReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.AddFriendResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ContantsReplyBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 
 * 功能：用户管理-通讯录管理网络请求类
 */

public class FriendRequest extends BaseRequestCallback {

    /** 上下文 */
    private Context mContext = null;
    /** 通讯回调函数，用于通知UI进程处理后台消息 */
    private FriendCallback listener = null;

    public FriendRequest(Context context, FriendCallback listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * 好友申请回复
     * 
     * @param requestTag
     * @param contantsreplyreqBean
     */
    public void replyFriend(String requestTag, ContantsReplyReqBean contantsreplyreqBean) {
        // Any exception while building or sending is swallowed, so the listener is not called.
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            contantsreplyreqBean.setTs(StringUtil.getRandomNum());
            // imeiuuid must be set before the digest string, which includes it, is built.
            contantsreplyreqBean.setImeiuuid(CommonConstants.getImei(mContext));
            MD5_2 md5 = new MD5_2();
            String digestString = contantsreplyreqBean.getAccount() + contantsreplyreqBean.getTs()
                    + contantsreplyreqBean.getImeiuuid() + contantsreplyreqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            contantsreplyreqBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, contantsreplyreqBean);
            params.setJsonObj(entry);
            // Reply read into ContantsReplyBean, which selects the reply branch in onComplete.
            ConnectSersvice.instance().connectService(params, this, ContantsReplyBean.class, mContext, "",
                    "/cim-user-gwy/user/friend/reply");
        } catch (Exception e) {
        }

    }

    /**
     * 发起好友申请
     * 
     * @param requestTag
     * @param askaddfriendBean
     */
    public void applyFriend(String requestTag, AskAddFriendReqBean askaddfriendBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            // Fresh ts and device imeiuuid first, then the digest over both, as in replyFriend.
            askaddfriendBean.setTs(StringUtil.getRandomNum());
            askaddfriendBean.setImeiuuid(CommonConstants.getImei(mContext));
            MD5_2 md5 = new MD5_2();
            String digestString = askaddfriendBean.getAccount() + askaddfriendBean.getTs() + askaddfriendBean.getImeiuuid()
                    + askaddfriendBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            askaddfriendBean.setDigest(md5.getMD5ofStr(digestString));
            BeanJsonObject entry = new BeanJsonObject(mContext, askaddfriendBean);
            params.setJsonObj(entry);
            // Reply read into AddFriendResBean, which selects the application branch.
            ConnectSersvice.instance().connectService(params, this, AddFriendResBean.class, mContext, "",
                    "/cim-user-gwy/user/friend/apply");
        } catch (Exception e) {
        }

    }

    @Override
    public void onComplete(Object object) {
		if (object instanceof ContantsReplyBean) {
			ContantsReplyBean entityvo = (ContantsReplyBean) object;
			// Two codes count as success, BS146 and BS154, and both pass the data payload to
			// onContactLoaded; any other code calls onFriendFailed.
			if (TextUtils.equals(entityvo.getResultJson().getMsgCode(), "BS146")) {
				listener.onContactLoaded(entityvo.getResultJson().getData());
			} else if (TextUtils.equals(entityvo.getResultJson().getMsgCode(), "BS154")) {
				listener.onContactLoaded(entityvo.getResultJson().getData());

			} else {
				listener.onFriendFailed();
			}
		} else if (object instanceof AddFriendResBean) {
			AddFriendResBean addFriendResBean = (AddFriendResBean) object;
			// Only BS106 leads to onFriendFailed here; every other code, e.g. BS105, calls
			// onFriendAdded with the whole response bean.
			if (!StringUtil.isEquals(addFriendResBean.getResultJson().getMsgCode(), "BS106")) {
				listener.onFriendAdded(addFriendResBean);
			} else {
				listener.onFriendFailed();
			}
		}
    }

    @Override
    public void onFail(String message) {
        // Base handling first, then the listener gets the message.
        super.onFail(message);
        listener.onFail(message);
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        // Base handling first, then status and message pass to the listener.
        super.onSysFail(statusCode, message);
        listener.onSysFail(statusCode, message);
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
