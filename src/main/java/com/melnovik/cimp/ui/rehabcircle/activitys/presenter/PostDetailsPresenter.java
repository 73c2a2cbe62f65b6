/*
 * Loads one post's details from the v270 card/cardDetail path and reports them to a
 * PostDetailsView. getPostDetails signs the request bean with ts and a digest built from account,
 * ts, imeiuuid, appCode and a constant suffix. It then posts the bean with this presenter as the
 * callback. onComplete passes the data on BS230 and calls onPostDeleted on BE128; transport and
 * system failures reach two separate view methods.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.PostDetailsView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.PostDetailsReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.PostDetailsResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

public class PostDetailsPresenter  extends BaseRequestCallback{
	
	 private Context context;
	    private PostDetailsView view;

	    public PostDetailsPresenter(Context context,PostDetailsView view) {
	        this.context = context;
	        this.view = view;
	    }
	    public void  getPostDetails(String tag,PostDetailsReqBean postDetailsReqBean) {
	        try {
	            HttpRequestParams httpRequestParams = new HttpRequestParams();
	            httpRequestParams.setTag(tag);
	            // ts is set before the digest because the digest string includes it.
	            postDetailsReqBean.setTs(StringUtil.getRandomNum());
	            String diges = postDetailsReqBean.getAccount() + postDetailsReqBean.getTs() + postDetailsReqBean.getImeiuuid() +
	            		postDetailsReqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
	            MD5_2 md5 = new MD5_2();
	            String digest = md5.getMD5ofStr(diges);
	            postDetailsReqBean.setDigest(digest);
	            BeanJsonObject bjo=new BeanJsonObject(context,postDetailsReqBean);
	            httpRequestParams.setJsonObj(bjo);
	           ConnectSersvice.instance().connectService(httpRequestParams,this, PostDetailsResBean.class, context, "",
	            		   "/cim-kfb-gwy/v270/card/cardDetail");
	        } catch (JSONException e) {
	            // Only printed; the view gets neither a load nor a fail callback.
	            e.printStackTrace();
	        }
	    }
	    @Override
	    public void onComplete(Object response) {
	    	// The cast expects PostDetailsResBean, the class given to connectService; getMsgCode()
	    	// must be non-null.
	    	PostDetailsResBean postDetailsResBean= (PostDetailsResBean) response;
	        if (postDetailsResBean.getResultJson().getMsgCode().equals("BS230")){//获取帖子详情成功
	            view.onPostDetailsLoaded(postDetailsResBean.getResultJson().getData());
	        }
	        else if(postDetailsResBean.getResultJson().getMsgCode().equals("BE128"))
	        {
	        	view.onPostDeleted();
	        }
	    }

	    @Override
	    public void onFail(String errorMessage) {
	    	// Transport failures map to onLoadFail and system failures to onLoadSysFail; neither
	    	// the error text nor the code is passed on.
	    	view.onLoadFail();
	    }

	    @Override
	    public void onSysFail(int msgCode, String sysErrorMessage) {
	    	view.onLoadSysFail();
	    }

	    @Override
	    public Context getContext() {
	        return context;
	    }

}
