/*
 * Checks where the welcome screen sends each start and what it stores first. Each test builds a
 * WelcomeActivity and hands it to next. next moves the main looper's clock ahead, then waits for
 * the started intent and takes it. The tests set the version and login prefs so that each case
 * reaches a different screen. One test changes the seeded user's row on the server in place.
 */
package com.melnovik.cimp.accountmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.session.NewsUserPrefs;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.WelcomeActivity;
import com.melnovik.cimp.ui.accountmanage.beans.PharmacyServiceStringBean;
import com.melnovik.cimp.ui.accountmanage.dao.SickKindLoader;
import com.melnovik.cimp.ui.homepage.activitys.GuideActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteInfoActivity;
import com.melnovik.common.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The welcome screen stores the server's init data, then goes on as gotoNextPage says. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void storesInitDataThenShowsTheGuideOnANewVersion() throws Exception {
        // No NewsUserPrefs value is set here, so the stored version differs from the app's and the
        // guide is expected. The same run must also have filled the local sickness kinds and
        // pharmacy service tables from the server.
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), next(w).getComponent().getClassName());
        assertEquals(TestServer.table("sicknessKinds").size(),
                new SickKindLoader(w).getSicknessKindList().getSicknessKinds().size());
        PharmacyServiceStringBean services = (PharmacyServiceStringBean) DatabaseHelper.getInstance(w)
                .getDao(PharmacyServiceStringBean.class).queryForAll().get(0);
        assertTrue(services.getPharmacyServiceTags().contains("用药咨询"));
    }

    @Test
    public void goesHomeAsVisitorWhenLoggedOut() {
        // Only create() is run, and the version is stored after onCreate. The test therefore
        // relies on the next screen being chosen later, during next's looper run.
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        new NewsUserPrefs(w).setNewsUser(StringUtil.getVersionCode(w));
        assertEquals(HomeFragmentActivity.class.getName(), next(w).getComponent().getClassName());
    }

    @Test
    public void sendsALoggedInUserHomeOrToTheGuidedProfileAsTheServerHasIt() {
        Map<String, Object> user = TestServer.login(RuntimeEnvironment.getApplication());
        new UserPrefs(RuntimeEnvironment.getApplication()).setHxLogin(true);
        new NewsUserPrefs(RuntimeEnvironment.getApplication()).setNewsUser(StringUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        assertEquals(HomeFragmentActivity.class.getName(), reached());
        // The test edits the server's live row, so the next fresh welcome screen reads an
        // incomplete profile.
        user.put("isPerfect", 0);
        try {
            assertEquals(GuideCompleteInfoActivity.class.getName(), reached());
        } finally {
            // Written back in finally because the row outlives this test and other tests log in as
            // this user.
            user.put("isPerfect", 1);
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** The screen that a start's welcome screen goes on to. */
    private static String reached() {
        // A new activity on each call, so each call reads the server's current row.
        return next(Robolectric.buildActivity(WelcomeActivity.class).create().get()).getComponent().getClassName();
    }

    private static Intent next(WelcomeActivity w) {
        final ShadowActivity shadow = shadowOf(w);
        // Runs every message posted with a delay of up to 3 s, so a delayed move to the next
        // screen gets its turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return shadow.peekNextStartedActivity() != null;
            }
        }));
        // peek left the intent in place for this call, which takes it.
        return shadow.getNextStartedActivity();
    }
}
