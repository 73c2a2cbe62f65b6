/*
 * Drives HomeFragmentActivity under Robolectric against TestServer. Most tests log in first, build
 * the activity, then inspect its fragments and views and the intents it starts. After clicks or
 * broadcasts whose work is posted to the main looper, the tests idle the looper before asserting.
 * Tests that add data, such as pushed messages or an app version row, remove it in a finally block
 * so later tests start from the same state.
 */
package com.melnovik.cimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimp.session.NewsUserPrefs;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.doctor.HealthHomeFragment;
import com.melnovik.cimp.ui.homepage.MainSicknessFragment;
import com.melnovik.cimp.ui.message.store.MessageDao;
import com.melnovik.cimp.ui.personalcenter.PersonCenterFragment;
import com.melnovik.cimp.ui.rehabcircle.RehabCircleFragment;
import com.melnovik.cimp.ui.rehabcircle.activitys.FreeConsultSendActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientSendPostsV270Activity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.photo.activity.SelectImageV270Activity;
import com.melnovik.common.util.StringUtil;
import com.melnovik.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * HomeFragmentActivity's jobs: the bottom tabs, the unread mark, the update dialog and the
 * rehab circle's publish menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the fragment under the tab's tag only while it is added and not hidden, and null
     * otherwise. That lets a null check prove the previous tab's screen is no longer shown.
     */
    private Fragment shown(HomeFragmentActivity home, String tab) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tab);
        return f != null && f.isAdded() && !f.isHidden() ? f : null;
    }

    /** Each of the four tabs shows its own screen and hides the one before, and its label turns to the selected colour. */
    @Test
    public void tabsSwitch() {
        TestServer.login(app);
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        // The activity opens on the health tab, which is the starting "before" screen for the
        // loop.
        assertTrue(shown(home, app.getString(R.string.home_menu_health_string)) instanceof HealthHomeFragment);

        // The four arrays are parallel, one entry per tab. The health tab comes last, so the loop
        // also switches back to the screen it started from.
        int[] tabs = {R.id.homeMenuMainRelative, R.id.homeMenuRehabCircleRelative, R.id.homeMenuMyRelative, R.id.homeMenuOutPatientsRelative};
        int[] labels = {R.id.homeMainTxt, R.id.homeRehabCircleTxt, R.id.homeMyTxt, R.id.homeOutPatientsTxt};
        int[] titles = {R.string.home_menu_main_string, R.string.home_menu_rehabcircle_string, R.string.home_menu_my_string, R.string.home_menu_health_string};
        Class<?>[] screens = {MainSicknessFragment.class, RehabCircleFragment.class, PersonCenterFragment.class, HealthHomeFragment.class};
        String before = app.getString(R.string.home_menu_health_string);
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Idling runs the posted fragment transactions; without it the new fragment would not
            // yet be added.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].isInstance(shown(home, app.getString(titles[i]))));
            // The previous tab's screen must be hidden or gone after each switch.
            assertEquals(null, shown(home, before));
            assertEquals(app.getResources().getColor(R.color.tab_sel_color), ((TextView) home.findViewById(labels[i])).getCurrentTextColor());
            before = app.getString(titles[i]);
        }
        // four tabs: the help tab's view stays unshown; the live button covers none of them
        assertEquals(View.GONE, home.findViewById(R.id.homeMenuHelpHandRelative).getVisibility());
        android.graphics.Rect live = new android.graphics.Rect();
        android.graphics.Rect bar = new android.graphics.Rect();
        // getGlobalVisibleRect returns true only when some of the live button is on screen, so the
        // button must be visible. The message shows both rects if they overlap.
        assertTrue(home.findViewById(R.id.iv_live).getGlobalVisibleRect(live));
        home.findViewById(R.id.bootomTabLinear).getGlobalVisibleRect(bar);
        assertTrue(live + " " + bar, !android.graphics.Rect.intersects(live, bar));
    }

    /** A pushed message puts the unread mark on the home screen's message button; opening it takes the mark away. */
    @Test
    public void unreadMarkFollowsMessages() {
        TestServer.login(app);
        ActivityController<HomeFragmentActivity> c = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        ImageView button = (ImageView) c.get().findViewById(R.id.btn2);
        // The drawable's source resource id tells the read icon apart from the unread one.
        assertEquals(R.drawable.nav_s102_xiaoxi, shadowOf(button.getDrawable()).getCreatedFromResId());

        // busiData is itself a JSON string nested inside the extra, so its quotes are escaped
        // twice.
        String extra = "{\"msgType\":\"cim.doctor.recommed\",\"msgTitle\":\"推荐医生\",\"busiIcon\":\"\",\"busiData\":\"{\\\"docCid\\\":\\\"D1\\\"}\"}";
        try {
            // setPackage restricts the broadcast to this app's receivers, matching the push SDK's
            // intent.
            Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName());
            push.putExtra("cn.jpush.android.EXTRA", extra).putExtra("cn.jpush.android.MSG_ID", "HT1");
            app.sendBroadcast(push);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.drawable.nav_s102_xiaoxi_weidu, shadowOf(button.getDrawable()).getCreatedFromResId());

            Intent open = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName());
            open.putExtra("cn.jpush.android.EXTRA", extra).putExtra("cn.jpush.android.MSG_ID", "HT1");
            app.sendBroadcast(open);
            shadowOf(Looper.getMainLooper()).idle();
            // The pause and resume cycle sits between the open broadcast and the check, so the
            // check holds only if the icon is refreshed on resume.
            c.pause().resume();
            assertEquals(R.drawable.nav_s102_xiaoxi, shadowOf(button.getDrawable()).getCreatedFromResId());
        } finally {
            // Removes the stored messages so the unread state does not carry into later tests.
            new MessageDao(app).deleteMessages(UserUtils.getUserCid(app));
        }
    }

    /** When the server has a newer version, the start reaches home with the update dialog showing it. */
    @Test
    public void newerVersionShowsUpdateDialog() {
        // Resets the static DialogUtil.currentDialog before the start runs.
        DialogUtil.currentDialog = null;
        // Marks the installed version as already seen, which StartTest shows sends the start past
        // the guide.
        new NewsUserPrefs(app).setNewsUser(StringUtil.getVersionCode(app));
        // The row's version code is one above the installed code, so the server offers a newer
        // version.
        Map<String, Object> v = TestServer.get().insert("appVersions", StubServer.row("appVersionCode", StringUtil.getVersionCode(app) + 1,
                "appVersionName", "9.9", "downloadUrl", "http://127.0.0.1/app.apk", "fileSize", "12M", "updateType", 2));
        try {
            // launch follows the activities started from the welcome page until one stays, which
            // must be home.
            assertEquals(HomeFragmentActivity.class, StartTest.launch().getClass());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("新版本:9.9", ((TextView) dialog.findViewById(R.id.app_version_tv)).getText().toString());
            assertEquals("大小:12M", ((TextView) dialog.findViewById(R.id.app_size_title)).getText().toString());
        } finally {
            // Removes the inserted row so later starts see no newer version.
            TestServer.table("appVersions").remove(v);
        }
    }

    /** The circle's "+" opens the menu; its entries open the free consult and, after picking images, the new post. */
    @Test
    public void publishMenuOpensItsEntries() {
        TestServer.login(app);
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        // The publish controls are checked after switching to the rehab circle tab.
        home.findViewById(R.id.homeMenuRehabCircleRelative).performClick();
        View menu = home.findViewById(R.id.addPublishMenuLayout);
        assertEquals(View.VISIBLE, home.findViewById(R.id.addPublishFunctionView).getVisibility());

        home.findViewById(R.id.addPublishBtn).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        home.findViewById(R.id.addPublishConsultBtn).performClick();
        assertEquals(FreeConsultSendActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.addPublishBtn).performClick();
        home.findViewById(R.id.addPublishPostBtn).performClick();
        // The post entry starts the image picker for a result, not the post screen directly.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectImageV270Activity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add("/sdcard/a.jpg");
        // Simulates the picker returning one path, which should lead on to the post screen
        // carrying the same list.
        shadowOf(home).receiveResult(pick, SelectImageV270Activity.RESULT_SELECTED,
                new Intent().putStringArrayListExtra(SelectImageV270Activity.EXTRA_PATHS, paths));
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(PatientSendPostsV270Activity.class.getName(), post.getComponent().getClassName());
        assertEquals(paths, post.getStringArrayListExtra(SelectImageV270Activity.EXTRA_PATHS));
        // The publish menu must close once the post screen is opened.
        assertEquals(View.GONE, menu.getVisibility());
    }
}
