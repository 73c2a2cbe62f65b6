/*
 * Drives the personal center fragment inside a bare host activity against the test server, with
 * the seed user logged in by the shared base class. Each test rebuilds the host through showTab.
 * It then waits for the server-loaded name, points and goods, follows a good into its mall page,
 * or flips the stored login flag first to get the logged-out layout.
 */
package com.melnovik.cimp.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.personalcenter.PersonCenterFragment;
import com.melnovik.cimp.ui.personalcenter.activitys.WmallDetailsActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "me" tab: the user's name, points and the mall's goods and their pages, or the not-logged-in view. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest extends PersonalTestBase {

    private FragmentActivity host;

    /**
     * The host is kept in a field so a test can later read the activities it started; commitNow
     * attaches the fragment synchronously, so getView already returns the tab's view.
     */
    private View showTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonCenterFragment tab = new PersonCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    @Test
    public void showsTheUsersNamePointsAndGoods() {
        final View tab = showTab();
        // Points and goods arrive asynchronously, so both are polled in one wait; the seed data
        // gives two goods.
        assertTrue(TestServer.waitFor(() -> "120".equals(text(tab, R.id.integralTxt))
                && ((LinearLayout) tab.findViewById(R.id.integralstoreContainer)).getChildCount() == 2));
        assertEquals("张三", text(tab, R.id.userName));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void goodsOpenTheirMallPageWithTheUsersSignedParams() throws Exception {
        final View tab = showTab();
        final LinearLayout goods = (LinearLayout) tab.findViewById(R.id.integralstoreContainer);
        assertTrue(TestServer.waitFor(() -> goods.getChildCount() == 2));
        // Clicks the second good, then starts the details screen from the intent the host
        // recorded, so its URL and signed params must carry goodsId 2.
        goods.getChildAt(1).performClick();
        WmallDetailsActivity d = start(WmallDetailsActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("file:///android_asset/wmall/views/detail.html?first=true&goodsId=2",
                shadowOf((WebView) d.findViewById(R.id.moreSurpriseWebView)).getLastLoadedUrl());
        JSONObject auth = new JSONObject(d.getAuthParams());
        assertEquals(2, auth.getInt("goodsId"));
        assertEquals("13800000001", auth.getString("account"));
        assertEquals(user.get("cid"), auth.getString("accountCid"));
        assertEquals(32, auth.getString("digest").length());
    }

    @Test
    public void loggedOutShowsTheLoginEntry() {
        // The flag is cleared after the base class has stored the user info, so only the flag
        // decides which layout shows.
        new UserPrefs(app).setLogin(false);
        View tab = showTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_login).getVisibility());
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
