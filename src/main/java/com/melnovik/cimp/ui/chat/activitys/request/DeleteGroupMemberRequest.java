/*
 * Removes members from a chat group and reports the outcome to a DeleteGroupMemberCallback.
 * deleteGroupMember turns the request bean into parameters with the inherited buildRequestParams
 * and sends them to the deleteGroupMember endpoint through the shared ConnectSersvice, with this
 * object as the listener. Only a DeleteGroupMemberResBean result is forwarded. Plain failures pass
 * their message through, system failures reach the callback as onFail(""), and exceptions during
 * setup are silently ignored.
 */
package com.melnovik.cimp.ui.chat.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.DeleteGroupMemberCallback;
import com.melnovik.cimp.ui.chat.beans.request.DeleteGroupMemberReqBean;
import com.melnovik.cimp.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class DeleteGroupMemberRequest extends BaseRequestCallback {

    Context context;
    DeleteGroupMemberCallback callback;

    public DeleteGroupMemberRequest(Context context, DeleteGroupMemberCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 删除会话成员接口
     * @param tag
     * @param deleteGroupMemberReqBean
     */
    public void deleteGroupMember(String tag , DeleteGroupMemberReqBean deleteGroupMemberReqBean) {
        // If building or sending throws, the exception is swallowed and the callback is never
        // called.
        try {
            HttpRequestParams params = buildRequestParams(tag, context, deleteGroupMemberReqBean);
            ConnectSersvice.instance().connectService(params, DeleteGroupMemberRequest.this,
                    DeleteGroupMemberResBean.class, context, "", "/cim-im-gwy/im/deleteGroupMember");
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onComplete(Object result) {
        // Results of any other type are ignored without notice.
        if(result instanceof DeleteGroupMemberResBean){
            DeleteGroupMemberResBean deleteGroupMemberResBean = (DeleteGroupMemberResBean) result;
            callback.onDeleteGroupMemberResult(deleteGroupMemberResBean);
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
        // The base handler sees the real error, but the callback only receives an empty message.
        callback.onFail("");
    }

    @Override
    public Context getContext() {
        return context;
    }
}
