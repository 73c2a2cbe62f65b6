/*
 * Posts a reply to a post and reports the outcome to a CommentView. addComment signs the
 * CommentReqBean with ts and a digest, wraps it, and sends it to the v107 reply/appendReply path.
 * onComplete maps the server's message code to success, onCommentTargetDeleted or a general
 * failure. System failures also count as a general failure, while transport failures go to
 * onNetworkError.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.CommentView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.CommentReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CommentResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

public class CommentPresenter extends BaseRequestCallback{
	private Context context;
    private CommentView view;

    public CommentPresenter(Context context,CommentView view) {
        this.context = context;
        this.view = view;
    }
    public void  addComment(String tag,CommentReqBean commentReqBean) {
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            // ts first, since the digest on the next line hashes it.
            commentReqBean.setTs(StringUtil.getRandomNum());
            String diges = commentReqBean.getAccount() + commentReqBean.getTs() + commentReqBean.getImeiuuid() +
            		commentReqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
            MD5_2 md5 = new MD5_2();
            String digest = md5.getMD5ofStr(diges);
            commentReqBean.setDigest(digest);
            BeanJsonObject bjo=new BeanJsonObject(context,commentReqBean);
            httpRequestParams.setJsonObj(bjo);
           ConnectSersvice.instance().connectService(httpRequestParams,this, CommentResBean.class, context, "", "/cim-kfb-gwy/v107/reply/appendReply");
        } catch (JSONException e) {
            // Only printed; no CommentView method runs.
            e.printStackTrace();
        }
    }
    @Override
    public void onComplete(Object response) {
    	CommentResBean commentResBean = (CommentResBean) response;
        if (commentResBean.getResultJson().getMsgCode().equals("BS233")){//评论成功
        	// On success the view gets the replyCid from the response data, so getData() must be
        	// non-null for BS233.
        	view.onCommentSuccess(commentResBean.getResultJson().getData().getReplyCid());
        }else if(commentResBean.getResultJson().getMsgCode().equals("BE132")||
        		commentResBean.getResultJson().getMsgCode().equals("BE151")){
        	view.onCommentTargetDeleted();
        }
        else
        {
        	view.onCommentFailed();
        }
    }

    @Override
    public void onFail(String errorMessage) {
    	view.onNetworkError();
    }

    @Override
    public void onSysFail(int msgCode, String sysErrorMessage) {
    	view.onCommentFailed();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
