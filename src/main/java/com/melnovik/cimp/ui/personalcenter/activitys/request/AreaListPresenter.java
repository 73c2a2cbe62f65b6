/*
 * Loads area lists from two gateway paths and delivers them to an AreaCallBack. Each request
 * method fills the caller's AreaReqBean with a fresh ts and the device imeiuuid, signs it with
 * RequestSigner, stores the MD5 of that signature string as digest, and posts the bean as JSON
 * with this object as callback. onComplete handles both kinds of reply the same way, so the flag
 * set as the request tag is the only thing that tells the two calls apart.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.personalcenter.activitys.view.AreaCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.AreaResBean;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 描 述：地区列表Presenter
 */
public class AreaListPresenter extends BaseRequestCallback {
    private Context context;
    private AreaCallBack view;

    public AreaListPresenter(Context context, AreaCallBack view){
        this.context = context;
        this.view = view;
    }
    /**
     * 查询地区列表
     */
    public void requestAreaList(String flag,AreaReqBean bean){
        try {
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            // ts and imeiuuid are written before sign(bean) is called, so the signer reads the
            // values sent in this request. The bean passed in is changed in place.
            bean.setTs(StringUtil.getRandomNum());
            bean.setImeiuuid(CommonConstants.getImei(context));
            String sgin = RequestSigner.sign(bean);
            CMLog.e("diges",sgin);
            // The digest sent is the MD5 of the signer's output, not the signature string itself.
            bean.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context,bean));
            ConnectSersvice.instance().connectService(requestParams,this, AreaResBean.class,context,"",
                    "/cim-common-gwy/area/getAreaList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求医生所在地区列表
     */
    public void requestDoctorAreaList(String flag,AreaReqBean bean){
        try {
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            bean.setTs(StringUtil.getRandomNum());
            bean.setImeiuuid(CommonConstants.getImei(context));
            String sgin = RequestSigner.sign(bean);
            CMLog.e("diges",sgin);
            bean.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context,bean));
            ConnectSersvice.instance().connectService(requestParams,this, AreaResBean.class,context,"",
                    "/cim-common-gwy/area/findDoctorAreaList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {
        AreaResBean areaResBean = (AreaResBean)object;
        // A BS104 message code leads to onEmpty. Every other code, including unknown ones, passes
        // getData() to showAreas.
        if(!areaResBean.getResultJson().getMsgCode().equals("BS104")){
            view.showAreas(areaResBean.getResultJson().getData());
        }else{
            view.onEmpty();
        }
    }

    @Override
    public void onFail(String str) {
        // Both failure callbacks skip the base class handling and show the empty state, the same
        // as a BS104 reply.
        view.onEmpty();
    }

    @Override
    public void onSysFail(int i, String str) {
        view.onEmpty();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
