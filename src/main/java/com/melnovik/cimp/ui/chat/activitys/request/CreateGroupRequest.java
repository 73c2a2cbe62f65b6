/*
 * Serves two calls through one listener: creating a chat group and loading the current account's
 * contacts. createGroup builds its parameters with the inherited buildRequestParams. loadContacts
 * builds and signs a WorkContactsReqBean itself, filling in the account cid, contact type, random
 * ts, device id and account before computing the digest. Both calls send through the shared
 * ConnectSersvice with this object as the listener, so onComplete tells the replies apart by their
 * runtime type and routes each to its own callback method. Every failure, including system errors
 * with their number and message dropped, reaches the callback as onFail, and exceptions during
 * setup are only printed.
 */
package com.melnovik.cimp.ui.chat.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.chat.activitys.callback.CreateGroupCallback;
import com.melnovik.cimp.ui.chat.beans.request.CreateGroupReqBean;
import com.melnovik.cimp.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimp.ui.outpatient.beans.request.WorkContactsReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

public class CreateGroupRequest extends BaseRequestCallback {

    Context context;
    CreateGroupCallback callback;

    public CreateGroupRequest(Context context, CreateGroupCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 创建会话接口
     * @param tag
     * @param createGroupBean
     */
    public void createGroup(String tag , CreateGroupReqBean createGroupBean) {
        try {
            HttpRequestParams params = buildRequestParams(tag, context, createGroupBean);
            ConnectSersvice.instance().connectService(params, CreateGroupRequest.this,
                    CreateGroupResBean.class, context, "", "/cim-im-gwy/im/createGroup");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取通讯录接口
     * @param tag
     * @param conttype
     */
    public void loadContacts(String tag , int conttype) {
        // Declared outside the try, but it is only used inside it.
        WorkContactsReqBean workContactsReqBean = null;
        try {
            workContactsReqBean = new WorkContactsReqBean();
            // JsonData is an inner class, so it must be created through an existing
            // WorkContactsReqBean instance.
            WorkContactsReqBean.JsonData jsonData = workContactsReqBean.new JsonData();
            // Scopes the contacts query to the logged-in account's cid, read from stored user
            // data.
            jsonData.setAccountCid(UserUtils.getAccountCid(context));
            jsonData.setContactType(conttype);
            workContactsReqBean.setJsonData(jsonData);

            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // ts, imeiuuid and account must be set before the digest, because the signer reads the
            // whole bean; moving these lines after the digest would sign stale or empty values.
            workContactsReqBean.setTs(StringUtil.getRandomNum());
            workContactsReqBean.setImeiuuid(CommonConstants.getImei(context));
            workContactsReqBean.setAccount(UserUtils.getAccount(context));
            // The digest is the MD5 of RequestSigner's output for the fully filled bean.
            workContactsReqBean.setDigest(new MD5_2().getMD5ofStr(RequestSigner.sign(workContactsReqBean)));

            // The bean is serialised into the request body through BeanJsonObject with the
            // context.
            params.setJsonObj(new BeanJsonObject(context, workContactsReqBean));
            ConnectSersvice.instance().connectService(params, CreateGroupRequest.this,
                    WorkContactsResBean.class, context, "", "/cim-user-gwy/user/userContactsList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object result) {
        // Type checks select the callback method, because both endpoints report to this same
        // listener.
        if(result instanceof CreateGroupResBean){
            CreateGroupResBean createGroupResBean = (CreateGroupResBean) result;
            callback.onCreateGroupResult(createGroupResBean);
        }else if(result instanceof WorkContactsResBean){
            WorkContactsResBean createGroupResBean = (WorkContactsResBean) result;
            callback.onWorkContactsResult(createGroupResBean);
        }
    }

    @Override
    public void onFail(String msg) {
        // Passes the message straight to the callback without invoking the base class handler.
        callback.onFail(msg);
    }

    @Override
    public void onSysFail(int errorNo, String msg) {
        // The error number and message are not passed on; the callback receives "".
        callback.onFail("");
    }

    @Override
    public Context getContext() {
        return context;
    }
}
