/*
 * Loads two card lists for the user, the encourage list and the user's own posts, and forwards the
 * results to a CardListCallbackAdapter. Each request method builds its parameters with the
 * inherited buildRequestParams, then hands this presenter and a response class to the connection
 * service along with that list's endpoint. onComplete tells the two replies apart by their runtime
 * class and forwards one only when its message code matches the success code for that list.
 * Failures go straight to the callback's onFail or onSysFail.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.CardListCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ComeOnListReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.MyPostListReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ComeOnListResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.MyPostListResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 我的赞、我发表的
 */
public class CardListPresenter extends BaseRequestCallback{
    private Context context;
    CardListCallbackAdapter callback;

    public CardListPresenter(Context context, CardListCallbackAdapter callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object data) {
        // A reply whose message code differs, or an object of any other class, is dropped without
        // any callback call, so the view hears nothing in that case.
        if (data instanceof ComeOnListResBean) {
            ComeOnListResBean bean = (ComeOnListResBean) data;
            if (TextUtils.equals("BS432", bean.getResultJson().getMsgCode()))
                callback.onComeOnListLoaded(bean);
        } else if (data instanceof MyPostListResBean) {
            MyPostListResBean bean = (MyPostListResBean) data;
            if (TextUtils.equals("BS229", bean.getResultJson().getMsgCode()))
                callback.onMyPostListLoaded(bean);
        }
    }

    /**
     * Passing ComeOnListResBean.class here is what lets onComplete route the reply to
     * onComeOnListLoaded.
     */
    public void requestComeOnList(String tag, ComeOnListReqBean bean) {
        HttpRequestParams params = buildRequestParams(tag ,context ,bean);
        ConnectSersvice.instance().connectService(params, this, ComeOnListResBean.class,context, "", "/cim-kfb-gwy/v270/card/encourageList");
    }

    public void requestMyPostList(String tag, MyPostListReqBean bean) {
        HttpRequestParams params = buildRequestParams(tag ,context ,bean);
        ConnectSersvice.instance().connectService(params, this, MyPostListResBean.class,context, "", "/cim-kfb-gwy/v270/card/myCardList");
    }

    @Override
    public void onFail(String errMsg) {
        callback.onFail(errMsg);
    }

    @Override
    public void onSysFail(int sysCode, String errMsg) {
        callback.onSysFail(sysCode, errMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
