/*
 * Tests personal center screens through PersonalTestBase, which supplies app, user and the start,
 * intent, click, rows, text and toast helpers used here. Each test opens one screen and drives it.
 * It then checks what the screen shows and what reached the stub, through user or a TestServer
 * table. The tests cover the points list, feedback, the personal description, several plain pages,
 * binding and unbinding the third-party login, logging out with push registration cleared, and the
 * version check.
 */
package com.melnovik.cimp.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.AboutActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.AccountNumberActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.DescriptionActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.FeedBackActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.IntegralActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.MoreSurpriseActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.MyQrCodeActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.ServiceCouponActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import java.util.List;
import java.util.Map;

/** Points, feedback, the account and its WeChat binding, description, settings and logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndPointsTest extends PersonalTestBase {

    @Test
    public void pointsShowTheTotalAndTheRecords() {
        IntegralActivity a = start(IntegralActivity.class, intent(IntegralActivity.class));
        // Two point records and a total of 120 are what the seed holds for this user.
        assertEquals(2, rows((ListView) a.findViewById(R.id.integralListView)));
        assertEquals("120", text(a, R.id.inteTotal));
    }

    @Test
    public void feedbackIsKeptAndAnEmptyOneIsNotSent() {
        FeedBackActivity a = start(FeedBackActivity.class, intent(FeedBackActivity.class));
        List<Map<String, Object>> feedbacks = TestServer.table("feedbacks");
        // The count before submitting is both the expected size minus one and the index the new
        // row takes.
        int before = feedbacks.size();
        // An empty submit sends nothing, and the button stays enabled so the typed retry can go
        // through.
        click(a, R.id.feedConfirmBtn);
        assertTrue(a.findViewById(R.id.feedConfirmBtn).isEnabled());
        ((EditText) a.findViewById(R.id.feedRemindContentEdt)).setText("希望增加用药提醒");
        click(a, R.id.feedConfirmBtn);
        // The success toast arrives once the stub has stored the feedback, so the counts are read
        // after it.
        assertTrue(TestServer.waitFor(() -> "提交成功".equals(toast())));
        assertEquals(before + 1, feedbacks.size());
        assertEquals("希望增加用药提醒", feedbacks.get(before).get("content"));
    }

    @Test
    public void descriptionIsSaved() {
        // The screen gets the user from the first UserInfo row of the local database, passed as
        // the userInfo extra.
        DescriptionActivity a = start(DescriptionActivity.class, intent(DescriptionActivity.class)
                .putExtra("userInfo", new com.melnovik.cimp.ui.outpatient.dao.UserInfoDao(app).findFirst()));
        ((EditText) a.findViewById(R.id.deschideEdt)).setText("术后三个月");
        click(a, R.id.descSaveBtn);
        assertTrue(TestServer.waitFor(a::isFinishing));
        // Both the stub's user row and the local database copy must hold the new text.
        assertEquals("术后三个月", user.get("desc"));
        assertEquals("术后三个月", new com.melnovik.cimp.ui.outpatient.dao.UserInfoDao(app).findFirst().getDesc());
    }

    @Test
    public void aboutCouponsMallAndQrCodePagesOpen() {
        assertEquals("关于我们", text(start(AboutActivity.class, intent(AboutActivity.class)), R.id.title));
        assertEquals("服务券", text(start(ServiceCouponActivity.class, intent(ServiceCouponActivity.class)), R.id.title));
        // The mall page is a bundled asset loaded in a WebView, so it is checked by the URL last
        // loaded rather than by a title.
        assertEquals("file:///android_asset/wmall/views/index.html?first=true", shadowOf((android.webkit.WebView)
                start(MoreSurpriseActivity.class, intent(MoreSurpriseActivity.class)).findViewById(R.id.moreSurpriseWebView)).getLastLoadedUrl());
        assertEquals("我的二维码", text(start(MyQrCodeActivity.class, intent(MyQrCodeActivity.class)), R.id.title));
    }

    @Test
    public void boundWeChatIsShownAndUnbound() {
        // Setting the union id before the screen opens makes the account read as bound.
        user.put("webchatUnionId", "wx-u1");
        AccountNumberActivity a = start(AccountNumberActivity.class, intent(AccountNumberActivity.class));
        assertTrue(TestServer.waitFor(() -> "已绑定".equals(text(a, R.id.loginTxt))));
        click(a, R.id.weChat_loginLayout);
        // Unbinding first asks for confirmation; pressing confirm starts the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.waitFor(() -> "未绑定".equals(text(a, R.id.loginTxt))));
        // The stub's user row loses the union id, not only the label.
        assertNull(user.get("webchatUnionId"));
    }

    @Test
    public void weChatBindingNeedsTheAppAndReportsAFailedSignIn() {
        AccountNumberActivity a = start(AccountNumberActivity.class, intent(AccountNumberActivity.class));
        assertTrue(TestServer.waitFor(() -> "未绑定".equals(text(a, R.id.loginTxt))));
        click(a, R.id.weChat_loginLayout);
        // Without the checked package installed, the dialog's confirm button offers to install the
        // app instead of signing in.
        assertEquals("安装微信", ((android.widget.Button) ShadowDialog.getLatestDialog().findViewById(R.id.confirm)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a PackageInfo with the shadow PackageManager makes the package appear
        // installed for the second click.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        click(a, R.id.weChat_loginLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Idling the main looper lets the sign-in attempt finish before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("登录失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the failed sign-in, both the label and the stub's row stay unbound.
        assertEquals("未绑定", text(a, R.id.loginTxt));
        assertNull(user.get("webchatUnionId"));
    }

    @Test
    public void logOutGoesToTheLoginScreenWithTheSessionAndPushCleared() {
        // Opening the home screen sets up push with the user's cid as alias; the logout below must
        // undo that state.
        start(HomeFragmentActivity.class, intent(HomeFragmentActivity.class));
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals(user.get("cid"), JPushInterface.getAlias());

        AccountNumberActivity a = start(AccountNumberActivity.class, intent(AccountNumberActivity.class));
        click(a, R.id.editLogin);
        // Logging out starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new UserPrefs(app).isLogin());
        // The stored cid is emptied to "", not removed.
        assertEquals("", new UserPrefs(app).getCid());
        // The push service is stopped and its alias cleared along with the session.
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals("", JPushInterface.getAlias());
    }

    @Test
    public void versionCheckSaysTheAppIsUpToDate() {
        SettingActivity a = start(SettingActivity.class, intent(SettingActivity.class));
        click(a, R.id.versionLayout);
        // The version check ends in a toast, which arrives asynchronously, so the test polls for
        // it.
        assertTrue(TestServer.waitFor(() -> "已是最新版本".equals(toast())));
    }
}
