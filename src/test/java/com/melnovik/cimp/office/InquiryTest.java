/*
 * Puts one chat-enabled booking (isChat 1) for the logged-in user on the test server, opens it
 * through the live-check screen, and drives the consultation screen. The tests cover reminding in
 * both directions, sending a saved quick reply, and ending the consultation. Outcomes are read
 * from the server's reservation row held in booked and from the chat library's conversation
 * gc1002. DialogUtil.currentDialog is reset before each test, because the end test reads the
 * dialog it opens from there.
 */
package com.melnovik.cimp.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.service.CttqMsgService;
import com.melnovik.cimp.ui.office.activitys.OfficeLiveCheckActivity;
import com.melnovik.cimp.ui.office.activitys.PatientEvaluationActivity;
import com.melnovik.cimp.ui.office.activitys.QuickReplyActivity;
import com.melnovik.cimp.ui.office.activitys.SingleInquiryActivity;
import com.melnovik.cimp.ui.office.beans.ReplyListBean;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.ui.office.dao.ReplyListDao;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The private-message consultation in a live room: reminding, quick replies and ending it. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

    /**
     * The inserted row as the server holds it; the server's updates, such as reminded or ended,
     * show up in this map.
     */
    Map<String, Object> booked;

    @Before
    public void logIn() {
        TestServer.table("reservations").clear();
        Map<String, Object> user = TestServer.login(RuntimeEnvironment.getApplication());
        booked = TestServer.get().insert("reservations", StubServer.row("bookedCid", "B9", "clinicCid", "c1002",
                "docCid", "d2002", "patCid", user.get("cid"), "rowNumber", 1, "isChat", 1));
        // Clears any dialog left from an earlier test, since endInquiryLeadsToRating reads this
        // static field after clicking end.
        DialogUtil.currentDialog = null;
    }

    /** The consultation as the live check opens it. */
    private SingleInquiryActivity openInquiry() {
        OfficeLiveCheckActivity live = Robolectric.buildActivity(OfficeLiveCheckActivity.class).setup().get();
        // Advances the main looper by 4 seconds of fake time so the live check's delayed work can
        // run before it starts the consultation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(TestServer.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null));
        // Replays the started intent, so the consultation screen gets the extras the live check
        // put in.
        return Robolectric.buildActivity(SingleInquiryActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
    }

    private static String lastMessage() {
        // Reads the newest message in conversation gc1002; the cast expects a text body.
        EMMessage m = EMChatManager.getInstance().getConversation("gc1002").getLastMessage();
        return ((TextMessageBody) m.getBody()).getMessage();
    }

    /** Reminding the doctor reaches the server and holds the button for a minute; the doctor's reminder shows in the chat. */
    @Test
    public void remindBothWays() {
        SingleInquiryActivity a = openInquiry();
        View remind = a.findViewById(R.id.btn_remind);
        remind.performClick();
        // The server sets reminded to 1 on the booked row.
        assertTrue(TestServer.waitFor(() -> Integer.valueOf(1).equals(booked.get("reminded"))));
        // Right after the click the button is disabled; 61 seconds of looper time pass the
        // one-minute hold and re-enable it.
        assertFalse(remind.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(remind.isEnabled());

        // Starts the message service so the incoming command message below has a handler.
        Robolectric.buildService(CttqMsgService.class).create().startCommand(0, 1);
        // A CMD message from admin, with msgCode EBS201 and a result naming group gc1002, becomes
        // the reminder text in that conversation.
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        msg.setFrom("admin");
        msg.setAttribute("msgCode", "EBS201");
        msg.setAttribute("result", "{\"groupId\":\"gc1002\"}");
        EMChatManager.getInstance().onMessageReceived(msg);
        // Runs the main-looper tasks posted while handling the message before the conversation is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的医生在提醒您回答问题哦", lastMessage());
    }

    /** The quick-reply menu item opens the saved replies; the one picked is sent into the chat. */
    @Test
    public void quickReplyIsSent() {
        // Two replies with cids r0 and r1, taken from the list size at each step, are saved
        // locally before the screen opens.
        List<ReplyListBean> replies = new ArrayList<ReplyListBean>();
        for (String text : new String[]{"好的，谢谢医生", "我明白了"}) {
            ReplyListBean r = new ReplyListBean();
            r.setReplyCid("r" + replies.size());
            r.setReplyContent(text);
            replies.add(r);
        }
        new ReplyListDao(RuntimeEnvironment.getApplication()).saveReplyList(replies);
        SingleInquiryActivity a = openInquiry();
        a.findViewById(R.id.btn_more).performClick();
        ((android.view.ViewGroup) a.findViewById(R.id.extend_menu)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(QuickReplyActivity.class.getName(), open.intent.getComponent().getClassName());

        QuickReplyActivity q = Robolectric.buildActivity(QuickReplyActivity.class, open.intent).setup().get();
        ListView lv = (ListView) q.findViewById(R.id.lv_quick_reply);
        assertEquals(2, lv.getAdapter().getCount());
        // Position 1 picks the second reply, and the screen finishes with it as its result.
        lv.performItemClick(null, 1, 1);
        assertTrue(q.isFinishing());
        // Robolectric does not pass results between activities, so the result is handed to the
        // consultation screen directly; that screen then sends the text.
        shadowOf(a).receiveResult(open.intent, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        assertEquals("我明白了", lastMessage());
    }

    /** Ending the consultation asks first, is stored on the server and leads to rating the doctor. */
    @Test
    public void endInquiryLeadsToRating() {
        SingleInquiryActivity a = openInquiry();
        a.findViewById(R.id.btn_end).performClick();
        // Ending waits for confirmation in the dialog; only then is the server called and the
        // screen finished.
        DialogUtil.currentDialog.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.waitFor(a::isFinishing));
        // The server marks the booked row ended.
        assertEquals(Boolean.TRUE, booked.get("ended"));
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(PatientEvaluationActivity.class.getName(), rate.getComponent().getClassName());
        // The rating screen receives the consultation, clinic c1002, under the inquiryHistory
        // extra.
        assertEquals("c1002", ((HistoryInquiryBean.InterrogationHistory) rate.getSerializableExtra("inquiryHistory")).getClinicCid());
    }
}
