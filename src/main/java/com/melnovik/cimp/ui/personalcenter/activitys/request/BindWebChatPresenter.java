/*
 * Binds a WebChat ID by posting an AccountNumberReqBean to the account gateway and relays the
 * reply to an AccountNumberCallBack. bindWebChatId builds its params with the context it is given,
 * which may differ from the one held for getContext. Every completed response goes to
 * showAccountNumber without its message code being checked.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AccountNumberCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.AccountNumberReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.AccountNumberRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 描 述：微信公众平台账号presenter
 */
public class BindWebChatPresenter extends BaseRequestCallback{
    private Context context;
    private AccountNumberCallBack view;

    public BindWebChatPresenter(Context context,AccountNumberCallBack view){
         this.context = context;
         this.view = view;
    }

    @Override
    public void onComplete(Object object) {
        AccountNumberRespBean accountNumberRespBean = (AccountNumberRespBean)object;
        view.showAccountNumber(accountNumberRespBean);
    }

    @Override
    public void onFail(String str) {
        view.onFail(str);
    }

    @Override
    public void onSysFail(int i, String str) {
        // System failures reuse onFail, so the view gets only the message string and the code i is
        // dropped.
        onFail(str);
    }

    /**
     * 绑定微信账号
     */
    public void bindWebChatId(Context context,String flag,AccountNumberReqBean bean){
        try {
            HttpRequestParams requestParams = buildRequestParams(flag,context,bean);
            ConnectSersvice.instance().connectService(requestParams,this, AccountNumberRespBean.class,context,"",
                    "/cim-account-gwy/v220/user/bindWebChatID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
