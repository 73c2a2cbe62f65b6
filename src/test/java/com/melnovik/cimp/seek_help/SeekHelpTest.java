package com.melnovik.cimp.seek_help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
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

    private String cid;

    @Before
    public void setUp() {
        cid = (String) TestServer.login(RuntimeEnvironment.getApplication()).get("cid");
        TestServer.table("seekHelps").clear();
    }

    /** A request with a description goes out with the reward chosen in the dialog and is stored. */
    @Test
    public void askForHelp() {
        WriteSeekHelpActivity activity = Robolectric.setupActivity(WriteSeekHelpActivity.class);
        ((EditText) activity.findViewById(R.id.difficultEt)).setText("想挂肿瘤科专家号");
        activity.findViewById(R.id.sendHelpBtn).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.confirmRewardBtn).performClick();
        final List<Map<String, Object>> helps = TestServer.table("seekHelps");
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !helps.isEmpty();
            }
        }));
        assertEquals("想挂肿瘤科专家号", helps.get(0).get("myRequirement"));
        assertEquals(cid, helps.get(0).get("patientCid"));
    }

    /** Without a description nothing is sent and no reward dialog opens. */
    @Test
    public void emptyDescriptionIsRefused() {
        WriteSeekHelpActivity activity = Robolectric.setupActivity(WriteSeekHelpActivity.class);
        activity.findViewById(R.id.sendHelpBtn).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(TestServer.table("seekHelps").isEmpty());
    }

    /** My requests list what the server keeps; cancelling one marks it cancelled there. */
    @Test
    public void myRequestsAndCancel() {
        TestServer.get().insert("seekHelps", com.melnovik.stubserver.StubServer.row("helpApplyCid", "H9", "patientCid", cid,
                "myRequirement", "陪诊", "price", 100, "serviceState", "0", "createTime", "2026-01-01 10:00"));
        MySeekHelpListActivity activity = Robolectric.setupActivity(MySeekHelpListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.seekHelpListView);
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return list.getAdapter().getCount() == 1;
            }
        }));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("￥100", ((TextView) row.findViewById(R.id.rewardMoney)).getText().toString());
        row.findViewById(R.id.cancelHelpBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        final Map<String, Object> help = TestServer.get().find("seekHelps", "helpApplyCid", "H9");
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "3".equals(help.get("serviceState"));
            }
        }));
    }
}
