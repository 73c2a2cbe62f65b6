/*
 * Runs three requests for a card and its replies: deleting a card, deleting a reply and loading
 * new replies. Each result goes to a ReplyNewCallbackAdapter. All three send methods follow one
 * pattern: stamp ts, build the digest from account, ts, imeiuuid, appCode and a constant suffix,
 * wrap the bean in a BeanJsonObject, and post it to its own gateway path with this presenter as
 * the callback. Every reply arrives at the one onComplete, which tells the replies apart by the
 * response class given to connectService. Network and system failures pass straight to the view's
 * onFail and onSysFail.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ReplyNewCallbackAdapter;
import com.melnovik.cimp.ui.rehabcircle.beans.request.DelectCardReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.DelectReplyReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.ReplyNewReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.DelectCardResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.DelectReplyResBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ReplyNewResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

public class CardReplyPresenter extends BaseRequestCallback{

    public CardReplyPresenter(Context context,ReplyNewCallbackAdapter view) {
        this.context = context;
        this.view = view;
    }

    /**
     * context feeds BeanJsonObject, connectService and getContext; view receives every outcome.
     * Both are set once in the constructor.
     */
    private Context context;
    private ReplyNewCallbackAdapter view;
    /**
     * Deletes a card; the DelectCardResBean class given to connectService is the type onComplete
     * matches with instanceof to take the card branch.
     */
    public void  deleteCard(String tag,DelectCardReqBean delectCardReqBean) {
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // ts goes in before the digest is built because the digest hashes it.
            delectCardReqBean.setTs(StringUtil.getRandomNum());
            String diges = delectCardReqBean.getAccount() + delectCardReqBean.getTs() + delectCardReqBean.getImeiuuid() +
                    delectCardReqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            MD5_2 md5 = new MD5_2();
            String digest = md5.getMD5ofStr(diges);
            delectCardReqBean.setDigest(digest);
            BeanJsonObject bjo=new BeanJsonObject(context,delectCardReqBean);
            httpRequestParams.setJsonObj(bjo);
           ConnectSersvice.instance().connectService(httpRequestParams,this, DelectCardResBean.class,
                   context, "",
                   "/cim-kfb-gwy/card/deleteCard");
        } catch (JSONException e) {
            // A JSONException is only printed: no view method runs for this call.
            e.printStackTrace();
        }
    }
    /**
     * Same steps as deleteCard, differing only in the bean, the response class DelectReplyResBean
     * and the reply/deleteReply path.
     */
    public void  deleteReply(String tag,DelectReplyReqBean delectReplyReqBean) {
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            delectReplyReqBean.setTs(StringUtil.getRandomNum());
            String diges = delectReplyReqBean.getAccount() + delectReplyReqBean.getTs() + delectReplyReqBean.getImeiuuid() +
                    delectReplyReqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            MD5_2 md5 = new MD5_2();
            String digest = md5.getMD5ofStr(diges);
            delectReplyReqBean.setDigest(digest);
            BeanJsonObject bjo=new BeanJsonObject(context,delectReplyReqBean);
            httpRequestParams.setJsonObj(bjo);
           ConnectSersvice.instance().connectService(httpRequestParams,this, DelectReplyResBean.class,
                   context, "",
                   "/cim-kfb-gwy/reply/deleteReply");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps again, posting to the v270 userReplyNew path; ReplyNewResBean selects the last
     * branch of onComplete.
     */
    public void  addNewReply(String tag,ReplyNewReqBean replyNewReqBean) {
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            replyNewReqBean.setTs(StringUtil.getRandomNum());
            String diges = replyNewReqBean.getAccount() + replyNewReqBean.getTs() + replyNewReqBean.getImeiuuid() +
            		replyNewReqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            MD5_2 md5 = new MD5_2();
            String digest = md5.getMD5ofStr(diges);
            replyNewReqBean.setDigest(digest);
            BeanJsonObject bjo=new BeanJsonObject(context,replyNewReqBean);
            httpRequestParams.setJsonObj(bjo);
           ConnectSersvice.instance().connectService(httpRequestParams,this, ReplyNewResBean.class,
                   context, "",
                   "/cim-kfb-gwy/v270/user/userReplyNew");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the runtime type of response; a response of any other type makes no view call.
     */
    @Override
    public void onComplete(Object response) {
        //删除卡片
        if (response instanceof DelectCardResBean){
            DelectCardResBean delectCardResBean= (DelectCardResBean) response;
            if (delectCardResBean.getResultJson().getMsgCode().equals("BS232")){
                view.onCardDeleted();
            }else if(delectCardResBean.getResultJson().getMsgCode().equals("BE131"))
            {
                // A card deletion that is not BS232 reaches the view as onSysFail with code 0 and
                // the request path as the message, so that string names which request failed.
                view.onSysFail(0, "/cim-kfb-gwy/card/deleteCard");
            }
            else
            {
                view.onSysFail(0, "/cim-kfb-gwy/card/deleteCard");
            }
        }else if (response instanceof DelectReplyResBean){//删除回复
            DelectReplyResBean delectReplyResBean= (DelectReplyResBean) response;
            if (delectReplyResBean.getResultJson().getMsgCode().equals("BS234")){
                view.onReplyDeleted();
            }else if(delectReplyResBean.getResultJson().getMsgCode().equals("BE133"))
            {
                // Reply deletion failures likewise pass code 0 with the deleteReply path.
                view.onSysFail(0, "/cim-kfb-gwy/reply/deleteReply");
            }
            else
            {
                view.onSysFail(0, "/cim-kfb-gwy/reply/deleteReply");
            }
        }
        else if (response instanceof ReplyNewResBean){//获取新回复
            ReplyNewResBean replyNewResBean= (ReplyNewResBean) response;
            // BS417 hands the response's getData() result to onReplyNewLoaded.
            if (replyNewResBean.getResultJson().getMsgCode().equals("BS417")){
                view.onReplyNewLoaded(replyNewResBean.getResultJson().getData());
            }
        }
    }

    @Override
    public void onFail(String errorMessage) {
        // Transport and system failures are forwarded unchanged, whereas onComplete's failure
        // branches pass code 0 and a path.
        view.onFail(errorMessage);
    }

    @Override
    public void onSysFail(int msgCode, String sysErrorMessage) {
        view.onSysFail(msgCode, sysErrorMessage);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
