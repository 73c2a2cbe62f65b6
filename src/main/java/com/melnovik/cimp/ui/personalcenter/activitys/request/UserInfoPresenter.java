/*
 * Loads the personal center user info and the wmall goods list, caches the user info locally and
 * shows both through a UserInfoCallBack. Each request method builds its own bean from the context,
 * sets a fresh ts, hashes a concatenation of account, ts, imeiuuid, app code and a fixed suffix
 * into digest, and posts with this object as callback. One onComplete serves both calls and routes
 * each reply by its response class.
 */
package com.melnovik.cimp.ui.personalcenter.activitys.request;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.UserSelfInfoBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.WmallReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.WmallGoodsResBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 描 述：个人中心Presenter
 */
public class UserInfoPresenter extends BaseRequestCallback {

    private Context context;

    private UserInfoCallBack view;

    /**
     * This DAO is created in the constructor. onComplete writes user info into it with replace.
     */
    UserInfoDao userInfoModel;

    public UserInfoPresenter(Context context, UserInfoCallBack view) {
        this.view = view;
        this.context = context;
        userInfoModel = new UserInfoDao(context);
    }

    @Override
    public void onComplete(Object object) {
        if (object instanceof UserSelfInfoBean) {
            UserSelfInfoBean infoBean = (UserSelfInfoBean) object;
            // Only BS163 counts. On that code the data is saved before it is shown, and any other
            // code leaves both the cache and the view unchanged.
            if (TextUtils.equals(infoBean.getResultJson().getMsgCode(), "BS163")) {
                userInfoModel.replace(infoBean.getResultJson().getData());
                view.showUserInfo(infoBean.getResultJson().getData());
            }
        }

        // Goods are shown only for BS2110 and are not cached.
        if (object instanceof WmallGoodsResBean) {
            WmallGoodsResBean infoBean = (WmallGoodsResBean) object;
            if (TextUtils.equals(infoBean.getResultJson().getMsgCode(), "BS2110")) {
                view.showWmallData(infoBean.getResultJson().getData());
            }
        }


    }

    @Override
    public void onFail(String str) {
        view.onFail(str);
    }

    /**
     * 获取个人中心数据
     */
    public void requestUserSelfInfo(String flag) {
        try {
            UserInfoReqBean userStatisticReq = new UserInfoReqBean(context);
            // JsonData is an inner class, so it is created through the request bean instance with
            // userStatisticReq.new.
            userStatisticReq.setJsonData(userStatisticReq.new JsonData());
            userStatisticReq.getJsonData().setAccountCid(UserUtils.getCid(context));
            userStatisticReq.getJsonData().setAccountType(CimpConstants.ACCOUNT_TYPE);

            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            userStatisticReq.setTs(StringUtil.getRandomNum());
            userStatisticReq.setImeiuuid(CommonConstants.getImei(context));
            // Unlike RequestSigner in the other presenters, this builds the signature string by
            // concatenating account, ts, imeiuuid, app code and a fixed suffix in that order.
            // Changing the order changes the MD5 digest.
            String sgin = userStatisticReq.getAccount() + userStatisticReq.getTs() + userStatisticReq.getImeiuuid() + userStatisticReq.getAppCode() + "YOUR_SIGN_SALT";
            userStatisticReq.setDigest(new MD5_2().getMD5ofStr(sgin));
            requestParams.setJsonObj(new BeanJsonObject(context, userStatisticReq));
            ConnectSersvice.instance().connectService(requestParams, this, UserSelfInfoBean.class, context, "",
                    "/cim-user-gwy/v107/user/userSelfInfo");
        } catch (Exception e) {
        }
    }

    public void requestWmallGoods(String flag) {
        try {
            WmallReqBean wmallReqBean = new WmallReqBean(context);
            // Only ts is set before signing. Account, imeiuuid and app code are read as the bean
            // holds them after construction.
            wmallReqBean.setTs(StringUtil.getRandomNum());
            String sgin = wmallReqBean.getAccount() + wmallReqBean.getTs() + wmallReqBean.getImeiuuid() + wmallReqBean.getAppCode() + "YOUR_SIGN_SALT";
            wmallReqBean.setDigest(new MD5_2().getMD5ofStr(sgin));
            // The signature string does not read jsonData, so attaching it after hashing leaves
            // the digest unchanged.
            wmallReqBean.setJsonData(wmallReqBean.new JsonData());
            HttpRequestParams requestParams = new HttpRequestParams();
            requestParams.setTag(flag);
            requestParams.setJsonObj(new BeanJsonObject(context, wmallReqBean));
            ConnectSersvice.instance().connectService(requestParams, this, WmallGoodsResBean.class, context, "",
                    "/cim-wmall-gwy/goods/list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSysFail(int i, String str) {
        // The error code i is dropped, and the view sees only str through onFail.
        onFail(str);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
