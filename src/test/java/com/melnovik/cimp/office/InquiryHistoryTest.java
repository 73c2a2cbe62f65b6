/*
 * Seeds one ended consultation for the logged-in user on the test server, opens the history list,
 * and follows two paths from its single row. Clicking the row opens the chat record screen, which
 * fetches the consultation's chat into the chat library's conversation. The row's complaint button
 * opens the complaint form; a submitted complaint lands in the evaluations table, and the button
 * becomes disabled and relabelled. Both tests share the activity built in openHistory and rebuild
 * the row through row(), so each read reflects the adapter's data at that moment.
 */
package com.melnovik.cimp.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.office.activitys.ChatRecordActivity;
import com.melnovik.cimp.ui.office.activitys.HistoryInquiryActivity;
import com.melnovik.cimp.ui.office.activitys.PatientComplaintsActivity;
import com.melnovik.cimp.ui.office.beans.Tag;
import com.melnovik.cimp.ui.office.dao.TagDao;
import com.melnovik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** The consultation history: its chat records, and complaining about a consultation. */
@RunWith(RobolectricTestRunner.class)
public class InquiryHistoryTest {

    /**
     * History screen, built anew by openHistory before each test.
     */
    HistoryInquiryActivity history;

    /** The user's consultation two days ago, as the history lists it. */
    @Before
    public void openHistory() {
        // Clearing both tables makes the counts below exact: one listed consultation and, after
        // submitting, one stored complaint.
        TestServer.table("reservations").clear();
        TestServer.table("evaluations").clear();
        Map<String, Object> user = TestServer.login(RuntimeEnvironment.getApplication());
        // ended true lets the booking appear in the history; patCid ties it to the logged-in
        // user's cid.
        TestServer.get().insert("reservations", StubServer.row("bookedCid", "B4", "clinicCid", "c1004",
                "docCid", "d2003", "patCid", user.get("cid"), "rowNumber", 1, "isChat", 0, "ended", true));
        history = Robolectric.buildActivity(HistoryInquiryActivity.class).setup().get();
        final ListView lv = (ListView) history.findViewById(R.id.lv_history_inquiry);
        // The list may carry a load-more footer, so footer views are subtracted before comparing
        // with 1.
        assertTrue(TestServer.waitFor(() -> lv.getAdapter().getCount() - lv.getFooterViewsCount() == 1));
        // The times label formats the same count, 1, through its string resource.
        assertEquals(history.getString(R.string.offices_message_inquiry_times_string, 1),
                ((TextView) history.findViewById(R.id.tv_inquiry_times)).getText().toString());
    }

    /**
     * Asks the adapter for a new view at position 0 instead of reading an on-screen child, so the
     * row always shows current adapter data.
     */
    private View row() {
        ListView lv = (ListView) history.findViewById(R.id.lv_history_inquiry);
        return lv.getAdapter().getView(0, null, lv);
    }

    /** A consultation of the history opens its chat records, fetched from the server into the chat. */
    @Test
    public void historyOpensChatRecords() {
        ((ListView) history.findViewById(R.id.lv_history_inquiry)).performItemClick(null, 0, 0);
        // The click starts the chat record screen, and its intent carries the group whose
        // conversation is checked below.
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("gc1004", open.getStringExtra("groupId"));
        ChatRecordActivity a = Robolectric.buildActivity(ChatRecordActivity.class, open).setup().get();
        // The title shows the name of doctor d2003 from the seeded booking.
        assertEquals("赵刚", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // Records arrive asynchronously; the conversation holds exactly one message once they are
        // in.
        assertTrue(TestServer.waitFor(() -> EMChatManager.getInstance().getConversation("gc1004").getAllMsgCount() == 1));
        assertEquals("您好，请描述一下病情。", ((TextMessageBody) EMChatManager.getInstance()
                .getConversation("gc1004").getLastMessage().getBody()).getMessage());
    }

    /** A complaint needs a reason or a text; it is stored once, and the history marks the row. */
    @Test
    public void complaintIsStoredOnce() {
        // A type-2 tag saved locally by type becomes the first reason checkbox on the complaint
        // form.
        Tag tag = new Tag();
        tag.setTagCid("t1");
        tag.setTagContent("回复太慢");
        tag.setTagType(2);
        new TagDao(history).saveTagsByType(Arrays.asList(tag), 2);
        row().findViewById(R.id.btn_complaints).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        PatientComplaintsActivity a = Robolectric.buildActivity(PatientComplaintsActivity.class, open).setup().get();
        Button submit = (Button) a.findViewById(R.id.btn_evaluation_submit);
        // With no reason checked and no text, submit stays disabled; checking the first reason
        // enables it.
        assertFalse(submit.isEnabled());
        ((CheckBox) ((ViewGroup) a.findViewById(R.id.flow_reason_container)).getChildAt(0)).setChecked(true);
        assertTrue(submit.isEnabled());
        ((EditText) a.findViewById(R.id.et_complaints_context)).setText("等了很久");
        submit.performClick();
        // The stored complaint has evalType 2, the chosen tag's content in tags, and the typed
        // text as cause.
        assertTrue(TestServer.waitFor(() -> TestServer.table("evaluations").size() == 1));
        Map<String, Object> stored = TestServer.table("evaluations").get(0);
        assertEquals(2, stored.get("evalType"));
        assertEquals(Arrays.asList("回复太慢"), stored.get("tags"));
        assertEquals("等了很久", stored.get("cause"));
        // Polled because the history refreshes after the server answers; the row's button ends up
        // disabled and relabelled.
        assertTrue(TestServer.waitFor(() -> !row().findViewById(R.id.btn_complaints).isEnabled()));
        assertEquals(history.getString(R.string.offices_operating_complaints_string),
                ((Button) row().findViewById(R.id.btn_complaints)).getText().toString());

        // A second submit from the same form gets the repeat-complaint toast, and the table still
        // holds one row.
        submit.performClick();
        // The toast uses a custom view, so its text is read from the mtoast_text child.
        assertTrue(TestServer.waitFor(() -> "您已投诉，请勿重复投诉！".equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.mtoast_text)).getText().toString())));
        assertEquals(1, TestServer.table("evaluations").size());
    }
}
