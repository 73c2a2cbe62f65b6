package com.melnovik.cimp.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.personalcenter.PersonCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "me" tab: the user's name, points and the mall's goods, or the not-logged-in view. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest extends PersonalTestBase {

    private View showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonCenterFragment tab = new PersonCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    @Test
    public void showsTheUsersNamePointsAndGoods() {
        final View tab = showTab();
        assertTrue(TestServer.waitFor(() -> "120".equals(text(tab, R.id.integralTxt))
                && ((LinearLayout) tab.findViewById(R.id.integralstoreContainer)).getChildCount() == 2));
        assertEquals("张三", text(tab, R.id.userName));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void loggedOutShowsTheLoginEntry() {
        new UserPrefs(app).setLogin(false);
        View tab = showTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_login).getVisibility());
    }

    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
