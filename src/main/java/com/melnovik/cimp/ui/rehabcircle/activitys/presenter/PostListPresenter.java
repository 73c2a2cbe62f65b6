/*
 * Loads a page of posts from the v270 card/cardList path for a PostListView. getPostList stamps
 * ts, builds the digest from account, ts, imeiuuid, appCode and a constant suffix, wraps the bean,
 * and posts it with this presenter as the callback. Only BS229 delivers data. Every other outcome,
 * including transport and system failures, calls onPostListEmpty.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.PostListView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.PostListReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.PostListResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

public class PostListPresenter extends BaseRequestCallback {
	
	 private Context context;
	    private PostListView view;

	    public PostListPresenter(Context context,PostListView view) {
	        this.context = context;
	        this.view = view;
	    }
	    public void  getPostList(String tag,PostListReqBean postListReqBean) {
	        try {
	            HttpRequestParams httpRequestParams = new HttpRequestParams();
	            httpRequestParams.setTag(tag);
	            // ts first, since the next line hashes it into the digest.
	            postListReqBean.setTs(StringUtil.getRandomNum());
	            // e.g. account "p", ts "10", imeiuuid "i", appCode "3" produce "p10i3" followed by
	            // the constant suffix.
	            String diges = postListReqBean.getAccount() + postListReqBean.getTs() + postListReqBean.getImeiuuid() +
	            		postListReqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
	            MD5_2 md5 = new MD5_2();
	            String digest = md5.getMD5ofStr(diges);
	            postListReqBean.setDigest(digest);
	            BeanJsonObject bjo=new BeanJsonObject(context,postListReqBean);
	            httpRequestParams.setJsonObj(bjo);
	           ConnectSersvice.instance().connectService(httpRequestParams,this, PostListResBean.class, context, "",
	            		   "/cim-kfb-gwy/v270/card/cardList");
	        } catch (JSONException e) {
	            // Only printed; onPostListEmpty is not called here.
	            e.printStackTrace();
	        }
	    }
	    @Override
	    public void onComplete(Object response) {
	    	PostListResBean postListResBean= (PostListResBean) response;
	        // A non-BS229 code, a transport failure and a system failure all call onPostListEmpty,
	        // so the view receives the same signal for no data and for an error.
	        if (postListResBean.getResultJson().getMsgCode().equals("BS229")){//获取帖子列表成功
	            view.onPostListLoaded(postListResBean.getResultJson().getData());
	        }
	        else
	        {
	        	view.onPostListEmpty();
	        }
	    }

	    @Override
	    public void onFail(String errorMessage) {
	    	view.onPostListEmpty();
	    }

	    @Override
	    public void onSysFail(int msgCode, String sysErrorMessage) {
	    	view.onPostListEmpty();
	    }

	    @Override
	    public Context getContext() {
	        return context;
	    }

}
