/*
 * Fetches the welcome-page image and keeps local user and work-contact tables in step with server
 * replies. getWelcomeImage builds a signed request using the stored account, or a placeholder
 * account when none is stored. onComplete dispatches by reply type. WelImgResBean is forwarded to
 * WelcomeCallback. UserSelfInfoBean with msgCode "BS163" replaces the stored user and updates the
 * photo in UserPrefs. WorkContactsResBean clears both contact tables and refills them. The three
 * DAOs are created once in the constructor and reused for every reply, and this class itself sends
 * only the welcome-image request.
 */
package com.melnovik.cimp.ui.accountmanage.activitys.requests;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseRequestCallback;
import com.melnovik.cimp.ui.BeanJsonObject;
import com.melnovik.cimp.ui.accountmanage.activitys.callbacks.WelcomeCallback;
import com.melnovik.cimp.ui.accountmanage.beans.request.WelImgReqBean;
import com.melnovik.cimp.ui.accountmanage.beans.response.WelImgResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.UserSelfInfoBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsResBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.RequestSigner;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;

public class WelcomeRequester extends BaseRequestCallback {

    private WelcomeCallback callback;

    private Context context;

    /**
     * Opened with the constructor's Context and shared by every reply this handler receives.
     */
    UserInfoDao userInfoDao;

    WorkContactsDao workContactsDao;

    WorkContactsDataDao workContactsDataDao;

    public WelcomeRequester(Context context, WelcomeCallback callback) {
        this.callback = callback;
        this.context = context;
        userInfoDao = new UserInfoDao(context);
        workContactsDao = new WorkContactsDao(context);
        workContactsDataDao = new WorkContactsDataDao(context);
    }

    @Override
    public void onComplete(Object o) {

        if (o instanceof WelImgResBean) {
            WelImgResBean welImgResBean = (WelImgResBean) o;
            callback.onWelcomeImageResult(welImgResBean);
        } else if (o instanceof UserSelfInfoBean) {
            UserSelfInfoBean userSelfInfoBean = (UserSelfInfoBean) o;
            // Any other msgCode leaves the stored user record and photo untouched.
            if (TextUtils.equals(userSelfInfoBean.getResultJson().getMsgCode(), "BS163")) {
                userInfoDao.replace(userSelfInfoBean.getResultJson().getData());
                new UserPrefs(context).setUserImage(userSelfInfoBean.getResultJson().getData().getPhoto());
            }
        } else if (o instanceof WorkContactsResBean) {
            // Both tables are emptied before inserting, so afterwards they hold only this reply's
            // data. Groups are inserted in one call, then each group's contacts separately. For
            // example, 3 groups lead to one insertGroups call and three insertContacts calls. An
            // empty list leaves both tables empty.
            ArrayList<WorkContactsData> list = ((WorkContactsResBean) o).getResultJson().getData();
            workContactsDataDao.deleteAll();
            workContactsDao.deleteAll();
            workContactsDataDao.insertGroups(list);
            for (int i = 0; i < list.size(); i++) {
                workContactsDao.insertContacts(list.get(i).getContacts());
            }
        }
    }

    @Override
    public void onFail(String s) {
        // Transport failures reach the callback with their message.
        callback.onFail(s);
    }

    @Override
    public void onSysFail(int code, String s) {

    }

    public void getWelcomeImage(String tag) {

        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            WelImgReqBean reqBean = new WelImgReqBean();
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            WelImgReqBean.JsonData jsonData = reqBean.new JsonData();
            // With no stored account, the fixed placeholder "000000000" is used for both the outer
            // bean and its JsonData, so the request always carries an account.
            if (!StringUtil.isEmpty(UserUtils.getAccount(context))) {
                reqBean.setAccount(UserUtils.getAccount(context));
                jsonData.setAccount(UserUtils.getAccount(context));
            } else {
                reqBean.setAccount("000000000");
                jsonData.setAccount("000000000");
            }
            // The signature string is computed before jsonData is attached to the bean. The digest
            // is set afterwards, before serialization.
            String str = RequestSigner.sign(reqBean);
            CMLog.e("diges", str);
            reqBean.setDigest(new MD5_2().getMD5ofStr(str));
            reqBean.setJsonData(jsonData);
            httpRequestParams.setJsonObj(new BeanJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(httpRequestParams,
                    this, WelImgResBean.class, context, "", "/cim-user-gwy/user/userWelcomePage");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
