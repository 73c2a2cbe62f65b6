/*
 * Sends an add-member request for a chat group and passes the outcome to an
 * AddGroupNumberCallback. addGroupNumber builds the parameters with the inherited
 * buildRequestParams and hands them to the shared ConnectSersvice, registering this object as the
 * listener. The service then calls onComplete, onFail or onSysFail. Only an AddGroupNumberResBean
 * result is forwarded, and system failures reach the callback as onFail with an empty message.
 */
package com.melnovik.cimp.ui.chat.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.AddGroupNumberCallback;
import com.melnovik.cimp.ui.chat.beans.request.AddGroupNumberReqBean;
import com.melnovik.cimp.ui.chat.beans.response.AddGroupNumberResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class AddGroupNumberRequest extends BaseRequestCallback {

    Context context;
    AddGroupNumberCallback callback;

    public AddGroupNumberRequest(Context context, AddGroupNumberCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 向会话中添加成员接口
     * @param tag
     * @param addGroupNumberBean
     */
    public void addGroupNumber(String tag , AddGroupNumberReqBean addGroupNumberBean) {
        // Any exception while building or sending is swallowed, so in that case the callback hears
        // nothing at all.
        try {
            HttpRequestParams params = buildRequestParams(tag, context, addGroupNumberBean);
            ConnectSersvice.instance().connectService(params, AddGroupNumberRequest.this,
                    AddGroupNumberResBean.class, context, "", "/cim-im-gwy/im/addGroupMember");
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onComplete(Object result) {
        // A result of any other type is dropped without notifying the callback.
        if(result instanceof AddGroupNumberResBean){
            AddGroupNumberResBean addGroupNumberResBean = (AddGroupNumberResBean) result;
            callback.onAddGroupNumberResult(addGroupNumberResBean);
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
        // The error number and message are discarded, and the callback only gets "".
        callback.onFail("");
    }

    @Override
    public Context getContext() {
        return context;
    }
}
