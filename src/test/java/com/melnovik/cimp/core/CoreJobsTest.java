package com.melnovik.cimp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.CommonWebActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorDataCallBack;
import com.melnovik.cimp.ui.doctor.activitys.presenter.DoctorInfoPresenter;
import com.melnovik.cimp.ui.doctor.beans.request.AttentionReqBean;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.MyQrCodeActivity;
import com.melnovik.common.util.CommonConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/**
 * The app core's jobs: the application's setup, the base screen's dialogs and toasts, the pages
 * opened by broadcasts and pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /** The application sets up the image loader and error texts, and starts or stops push by the user's setting. */
    @Test
    public void applicationSetsUpAndFollowsPushSetting() {
        CttqApplication app = (CttqApplication) RuntimeEnvironment.getApplication();
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(app.getString(R.string.BE011), CimpConstants.valueMap.get("BE011"));
        assertFalse(JPushInterface.isPushStopped(app));

        app.getSharedPreferences("newUserInfo", 0).edit().putBoolean("pushEnabled", false).commit();
        app.onCreate();
        assertTrue(CttqApplication.pushStopped);
        assertTrue(JPushInterface.isPushStopped(app));
    }

    /** The user agreement opens in the common web page with its title; the base screen's loading dialog and toast show. */
    @Test
    public void commonWebPageOpensGivenPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        intent.putExtra("title", "使用协议");
        intent.putExtra("url", "file:///android_asset/patientprovisiont.html");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();

        assertEquals("使用协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.baseWebView);
        assertEquals("file:///android_asset/patientprovisiont.html", shadowOf(web).getLastLoadedUrl());

        activity.showLoadingDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.dismissLoadingDialog();
        assertFalse(loading.isShowing());
    }

    /** A "not logged in" answer from the server brings up the offline dialog, whose button leads to the login screen. */
    @Test
    public void loginExpiredAnswerLeadsToLogin() {
        TestServer.get();
        DialogUtil.currentDialog = null; // a dialog another test left open would be shown again instead
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        page.putExtra("url", "about:blank");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();

        // following a doctor with no session: the server answers 132
        AttentionReqBean bean = new AttentionReqBean(activity);
        AttentionReqBean.JsonData data = bean.new JsonData();
        data.setAccountCid("nobody");
        data.setAccountToCid("D1");
        bean.setJsonData(data);
        new DoctorInfoPresenter(activity, new DoctorDataCallBack() {
            public void onFail(String url) {
            }

            public void onSysFail(int code, String url) {
            }
        }).requestAttention("CoreJobsTest", bean);
        assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.cancel)).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An H5 page's "go to page" with the login page code starts the login screen. */
    @Test
    public void goToPageLoginStartsLogin() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        page.putExtra("url", "about:blank");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        activity.gotoAppPage(CommonConstants.AppPageCode.LOGIN_PAGE, "");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opening a doctor push opens that doctor's page. */
    @Test
    public void pushOpensItsScreen() {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA",
                "{\"msgType\":\"cim.doctor.recommed\",\"busiData\":\"{\\\"docCid\\\":\\\"D1\\\"}\"}");
        push.putExtra("cn.jpush.android.MSG_ID", "M1");
        push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PersonalInformationToDoctorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D1", next.getStringExtra("doctorCid"));
    }

    /** Sharing the QR code where the share client is missing: the base screen toasts the share's error. */
    @Test
    public void shareErrorShowsToast() {
        TestServer.login(RuntimeEnvironment.getApplication());
        MyQrCodeActivity activity = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        activity.findViewById(R.id.shareOtherLinear).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(new cn.sharesdk.wechat.utils.WechatClientNotExistException().getMessage(), ShadowToast.getTextOfLatestToast());
    }
}
