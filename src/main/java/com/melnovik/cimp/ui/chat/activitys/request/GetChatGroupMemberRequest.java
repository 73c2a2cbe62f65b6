/*
 * Fetches member details for a chat group and passes them to a GetChatGroupMemberCallback.
 * getGroupMembers builds parameters from a GetChatGroupNumberReqBean with the inherited
 * buildRequestParams and posts them to the user-info list endpoint through the shared
 * ConnectSersvice, registering this object as the listener. The constructor takes the callback
 * before the context, the reverse of the sibling request classes. Only a GetChatGroupMemberResBean
 * result is forwarded, and system errors arrive as onFail("").
 */
package com.melnovik.cimp.ui.chat.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.GetChatGroupMemberCallback;
import com.melnovik.cimp.ui.chat.beans.request.GetChatGroupNumberReqBean;
import com.melnovik.cimp.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class GetChatGroupMemberRequest extends BaseRequestCallback {

    GetChatGroupMemberCallback callback;

    Context context;

    public GetChatGroupMemberRequest(GetChatGroupMemberCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * 获取会话成员信息接口
     * @param tag
     * @param getChatGroupNumberReqBean
     */
    public void getGroupMembers(String tag , GetChatGroupNumberReqBean getChatGroupNumberReqBean) {
        // Exceptions during setup or sending are swallowed, leaving the caller with no result and
        // no failure callback.
        try {
            HttpRequestParams params = buildRequestParams(tag, context, getChatGroupNumberReqBean);
            ConnectSersvice.instance().connectService(params, GetChatGroupMemberRequest.this,
                    GetChatGroupMemberResBean.class, context, "", "/cim-user-gwy/user/userInfoList");
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onComplete(Object result) {
        // Responses of any other type are dropped without reaching the callback.
        if(result instanceof GetChatGroupMemberResBean){
            GetChatGroupMemberResBean getChatGroupMemberResBean = (GetChatGroupMemberResBean) result;
            callback.onGetChatGroupMemberResult(getChatGroupMemberResBean);
        }
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        callback.onFail(msg);
    }

    @Override
    public void onSysFail(int errorNo, String msg) {
        super.onSysFail(errorNo, msg);
        // The error number and message stop at the base handler, and the callback gets "".
        callback.onFail("");
    }

    @Override
    public Context getContext() {
        return context;
    }
}
