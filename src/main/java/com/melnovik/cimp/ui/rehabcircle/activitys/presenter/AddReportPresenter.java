/*
 * Sends a report request and turns the server's answer into ReplyListView callbacks. addReport
 * stamps the request bean with a ts and a digest, wraps it in a BeanJsonObject, and posts it to
 * the report/appendReport path with this presenter as the callback. Each callback (onComplete,
 * onFail and onSysFail) ends in one view method. A JSONException while building the request is
 * only printed.
 */
package com.melnovik.cimp.ui.rehabcircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.ReplyListView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.AddReportReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.AddReportResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

public class AddReportPresenter extends BaseRequestCallback{
	
	 private Context context;
	    private ReplyListView view;

	    public AddReportPresenter(Context context,ReplyListView view) {
	        this.context = context;
	        this.view = view;
	    }
	    public void  addReport(String tag,AddReportReqBean addREportReqBean) {
	        try {
	            HttpRequestParams httpRequestParams = new HttpRequestParams();
	            httpRequestParams.setTag(tag);
	            // ts must be set before the digest string is built, because it is one of the
	            // hashed inputs; moving this line lower would hash the bean's previous ts.
	            addREportReqBean.setTs(StringUtil.getRandomNum());
	            // The digest input is account, ts, imeiuuid and appCode joined with no separator,
	            // then a constant suffix; e.g. account "u1", ts "42", imeiuuid "d9" and appCode
	            // "7" give "u142d97" followed by the suffix.
	            String diges = addREportReqBean.getAccount() + addREportReqBean.getTs() + addREportReqBean.getImeiuuid() +
	                    addREportReqBean.getAppCode() + "DIGEST_SALT_PLACEHOLDER";
	            MD5_2 md5 = new MD5_2();
	            String digest = md5.getMD5ofStr(diges);
	            addREportReqBean.setDigest(digest);
	            BeanJsonObject bjo=new BeanJsonObject(context,addREportReqBean);
	            httpRequestParams.setJsonObj(bjo);
	           ConnectSersvice.instance().connectService(httpRequestParams,this, AddReportResBean.class, context, "", "/cim-kfb-gwy/report/appendReport");
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	    @Override
	    public void onComplete(Object response) {
	        // The cast expects the AddReportResBean class handed to connectService, and
	        // getMsgCode() must be non-null because equals is called on it.
	        AddReportResBean addREportResBean= (AddReportResBean) response;
	        if (addREportResBean.getResultJson().getMsgCode().equals("BS239")){//举报成功
	            view.onReportSuccess();
	        }else if(addREportResBean.getResultJson().getMsgCode().equals("BE140"))
	        {
	            view.onAlreadyReported();
	        }
	        else if(addREportResBean.getResultJson().getMsgCode().equals("BE137"))
	        {
	            // BE137 and BE138 map to fail codes 1 and 2; any other code, and onSysFail, give
	            // 0.
	            view.onFailCode(1);
	        }
	        else if(addREportResBean.getResultJson().getMsgCode().equals("BE138"))
	        {
	            view.onFailCode(2);
	        }
	        else
	        {
	            view.onFailCode(0);
	        }
	    }

	    @Override
	    public void onFail(String errorMessage) {
	        view.onNetworkFail();
	    }

	    @Override
	    public void onSysFail(int msgCode, String sysErrorMessage) {
	        view.onFailCode(0);
	    }

	    @Override
	    public Context getContext() {
	        return context;
	    }

}
