/*
 * Covers the seek-help screens: writing a request and confirming its reward in a dialog, the
 * hotline call dialog, and the user's own request list with cancel, raise-reward and change-helper
 * actions. setUp logs in and empties the seekHelps table before each test. List tests insert their
 * rows straight into the server. Dialogs are reached through ShadowDialog.getLatestDialog, and
 * results are checked by polling the server rows or the visible list rows.
 */
package com.melnovik.cimp.seek_help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.seek_help.activitys.MySeekHelpListActivity;
import com.melnovik.cimp.ui.seek_help.activitys.WriteSeekHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SeekHelpTest {

    /**
     * The logged-in user's cid, set by setUp and compared with each request's patientCid.
     */
    private String cid;

    @Before
    public void setUp() {
        cid = (String) TestServer.login(RuntimeEnvironment.getApplication()).get("cid");
        // Cleared after login so that each test starts with no requests; get(0) below and the
        // empty check in emptyDescriptionIsRefused rely on this.
        TestServer.table("seekHelps").clear();
    }

    /** A request with a description goes out with the reward chosen in the dialog and is stored. */
    @Test
    public void askForHelp() {
        WriteSeekHelpActivity activity = Robolectric.setupActivity(WriteSeekHelpActivity.class);
        ((EditText) activity.findViewById(R.id.difficultEt)).setText("想挂肿瘤科专家号");
        activity.findViewById(R.id.sendHelpBtn).performClick();
        // The latest dialog is the reward dialog opened by the send button; it is confirmed with
        // its default choice.
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.confirmRewardBtn).performClick();
        // The server's live table, so the poll sees the row as soon as it is stored.
        final List<Map<String, Object>> helps = TestServer.table("seekHelps");
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !helps.isEmpty();
            }
        }));
        assertEquals("想挂肿瘤科专家号", helps.get(0).get("myRequirement"));
        assertEquals(cid, helps.get(0).get("patientCid"));
    }

    /** A double tap on the hotline button opens two call dialogs; cancelling each closes it. */
    @Test
    public void hotlineDoubleTapCancelled() {
        WriteSeekHelpActivity activity = Robolectric.setupActivity(WriteSeekHelpActivity.class);
        activity.findViewById(R.id.right_btn).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // Each tap opens its own dialog, and getLatestDialog is read after each tap so that both
        // are kept.
        activity.findViewById(R.id.right_btn).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.cancel).performClick();
        // The dialogs are closed in reverse order, and each one must close independently of the
        // other.
        first.findViewById(R.id.cancel).performClick();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }

    /** Confirming the hotline dialog opens the dialer with the service number, which needs no call permission. */
    @Test
    public void hotlineConfirmedOpensTheDialer() {
        WriteSeekHelpActivity activity = Robolectric.setupActivity(WriteSeekHelpActivity.class);
        activity.findViewById(R.id.right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from UserPrefs' service number.
        assertEquals("tel:" + new UserPrefs(activity).getServiceNum(), dial.getDataString());
    }

    /** Without a description nothing is sent and no reward dialog opens. */
    @Test
    public void emptyDescriptionIsRefused() {
        WriteSeekHelpActivity activity = Robolectric.setupActivity(WriteSeekHelpActivity.class);
        activity.findViewById(R.id.sendHelpBtn).performClick();
        // Robolectric resets its dialog record between tests, so null means no dialog opened in
        // this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(TestServer.table("seekHelps").isEmpty());
    }

    /** My requests list what the server keeps; cancelling one marks it cancelled there. */
    @Test
    public void myRequestsAndCancel() {
        // patientCid is the logged-in user's cid, so the row belongs to this user's list, and
        // serviceState "0" is the state before cancelling.
        TestServer.get().insert("seekHelps", com.melnovik.stubserver.StubServer.row("helpApplyCid", "H9", "patientCid", cid,
                "myRequirement", "陪诊", "price", 100, "serviceState", "0", "createTime", "2026-01-01 10:00"));
        MySeekHelpListActivity activity = Robolectric.setupActivity(MySeekHelpListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.seekHelpListView);
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Counts the laid-out child views rather than the adapter count, because the test
                // clicks buttons inside an actual row.
                return list.getChildCount() == 1;
            }
        }));
        // a row on screen: the buttons' click guard re-arms only through the row's window
        android.view.View row = list.getChildAt(0);
        // A price of 100 is shown as "￥100".
        assertEquals("￥100", ((TextView) row.findViewById(R.id.rewardMoney)).getText().toString());
        row.findViewById(R.id.cancelHelpBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        final Map<String, Object> help = TestServer.get().find("seekHelps", "helpApplyCid", "H9");
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Cancelling sets the server row's serviceState to "3".
                return "3".equals(help.get("serviceState"));
            }
        }));
    }

    /** A waiting request's reward is raised in the dialog; an answered one asks for another helper. */
    @Test
    public void changePriceAndHelper() {
        // H8 has serviceState "1" and a named assistant; H9 has serviceState "0" and a later
        // createTime, so H9 is listed first.
        TestServer.get().insert("seekHelps", com.melnovik.stubserver.StubServer.row("helpApplyCid", "H8", "patientCid", cid,
                "myRequirement", "陪诊", "price", 50, "serviceState", "1", "assistantName", "李助手", "createTime", "2026-01-01 09:00"));
        TestServer.get().insert("seekHelps", com.melnovik.stubserver.StubServer.row("helpApplyCid", "H9", "patientCid", cid,
                "myRequirement", "挂号", "price", 50, "serviceState", "0", "createTime", "2026-01-01 10:00"));
        MySeekHelpListActivity activity = Robolectric.setupActivity(MySeekHelpListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.seekHelpListView);
        assertTrue(TestServer.waitFor(() -> list.getChildCount() == 2));
        // the newest first
        list.getChildAt(0).findViewById(R.id.updateMoney).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        // Picks the 100 option before confirming, raising H9's price from 50 to 100.
        reward.findViewById(R.id.layout100).performClick();
        reward.findViewById(R.id.seekHelpDialogConfirmBtn).performClick();
        final Map<String, Object> waiting = TestServer.get().find("seekHelps", "helpApplyCid", "H9");
        // Child 0 is looked up again on each poll, because the list may rebuild its rows after the
        // update.
        assertTrue(TestServer.waitFor(() -> "￥100".equals(((TextView) list.getChildAt(0).findViewById(R.id.rewardMoney)).getText().toString())));
        assertEquals(100, ((Number) waiting.get("price")).intValue());

        View answered = list.getChildAt(1);
        // The change-helper button is visible on the row that has an assistant.
        assertEquals(View.VISIBLE, answered.findViewById(R.id.changeHelperBtn).getVisibility());
        answered.findViewById(R.id.changeHelperBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        final Map<String, Object> help = TestServer.get().find("seekHelps", "helpApplyCid", "H8");
        // Changing helper sets H8 back to serviceState "0", and its row then shows the
        // no-assistant text.
        assertTrue(TestServer.waitFor(() -> "0".equals(help.get("serviceState"))
                && "尚无助手应答".equals(((TextView) list.getChildAt(1).findViewById(R.id.nameAndSex)).getText().toString())));
        // The assistant's name is cleared to the empty string, not to null.
        assertEquals("", help.get("assistantName"));
    }
}
