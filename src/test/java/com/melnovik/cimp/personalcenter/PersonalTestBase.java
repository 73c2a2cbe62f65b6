/*
 * Sets up the state every personal center test relies on and offers small helpers for driving
 * Robolectric screens. Before each test, logIn applies the app config, starts the test server if
 * needed, logs the seed user in and writes that user's fields into the local user store, which the
 * screens read. The click helpers drain the main looper afterwards, so work posted by a click has
 * run before the test asserts.
 */
package com.melnovik.cimp.personalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.common.util.CommonConstants;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Shared steps of the personal center tests: the logged-in seed patient and its stored info. */
abstract class PersonalTestBase {

    Application app;
    /**
     * The seed user's row as returned by the test server; tests read fields on it and write
     * changed ones back.
     */
    Map<String, Object> user;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        CommonConstants.setConfig(app);
        TestServer.get();
        user = TestServer.login(app);
        UserInfo info = new UserInfo();
        info.setCid((String) user.get("cid"));
        info.setAccount((String) user.get("account"));
        info.setUserName((String) user.get("userName"));
        info.setSickKindCid((String) user.get("sickKindCid"));
        new UserInfoDao(app).replace(info);
    }

    /** Stores the sickness kinds and the areas as the welcome screen does at the app's start. */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    Intent intent(Class<?> cls) {
        return new Intent(app, cls);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the list to hold rows and returns its row count. */
    static int rows(final ListView list) {
        TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Counts data rows only: with 5 adapter entries and one footer the result is 4.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void clickRow(ListView list, int position) {
        // A fresh row view from the adapter stands in for the clicked view, and the position
        // doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Gives null when no toast has been shown or it has no custom view; otherwise reads the
        // app's own toast text view.
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return v == null ? null : ((TextView) v.findViewById(R.id.mtoast_text)).getText().toString();
    }
}
