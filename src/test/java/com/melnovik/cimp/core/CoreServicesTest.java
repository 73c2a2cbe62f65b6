/*
 * Robolectric tests for the app's background components: the message service, the live service,
 * the dialog service and the wake receiver. Command messages are handed straight to
 * EMChatManager.onMessageReceived once the message service has been created and started. Outcomes
 * are read from what the shadow application recorded (broadcasts, started services and
 * activities), from the notice table and from the user's preferences. The broadcast helper scans
 * every broadcast sent so far in the test, and rows a test adds on the server are removed in a
 * finally block.
 */
package com.melnovik.cimp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.constants.CimpConstants.BroadcastActions;
import com.melnovik.cimp.service.CttqMsgService;
import com.melnovik.cimp.service.DialogService;
import com.melnovik.cimp.service.LiveService;
import com.melnovik.cimp.service.WakeReceiver;
import com.melnovik.cimp.ui.CommonWebActivity;
import com.melnovik.cimp.ui.office.activitys.PatientEvaluationActivity;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The background services: the message service turns the chat service's command messages into
 * local records and broadcasts; the live service asks the server for the user's live room.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {

    /**
     * Returns true on the first recorded broadcast whose action equals the given one, and false if
     * none match or none were sent; a repeated broadcast still counts once. Calling equals on the
     * argument keeps intents with a null action from throwing.
     */
    private boolean broadcast(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** A friend request pushed through the chat service is stored as a notice and announced to the screens. */
    @Test
    public void messageServiceRecordsFriendRequest() {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
        // The service is created and started before the message is delivered, since the assertions
        // below depend on it handling what the chat manager receives.
        Robolectric.buildService(CttqMsgService.class).create().startCommand(0, 1);

        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        msg.setFrom("im_doc1");
        // With msgCode 1000, the result's data.friendApplyLogCid becomes the notice's applyCid
        // ("L1") and obj.userName becomes its userName, as the asserts below check.
        msg.setAttribute("msgCode", "1000");
        msg.setAttribute("result", "{\"timestamp\":\"2026-01-02 10:00\",\"data\":{\"friendApplyLogCid\":\"L1\"},"
                + "\"obj\":{\"cid\":\"D1\",\"userName\":\"王医生\",\"imUserName\":\"im_doc1\",\"accountType\":1}}");
        EMChatManager.getInstance().onMessageReceived(msg);

        assertTrue(broadcast(BroadcastActions.friendMsgNoticeReceiver));
        assertTrue(broadcast(BroadcastActions.updateFriendNoticesAction));
        // Notices are queried for the logged-in user's cid, so a count of one also shows that
        // nothing was stored for this user before.
        List<ApplyNotice> notices = new ApplyNoticeDao(app).queryByCurrentCid(UserUtils.getUserCid(app));
        assertEquals(1, notices.size());
        assertEquals("L1", notices.get(0).getApplyCid());
        assertEquals("王医生", notices.get(0).getUserName());
    }

    /** With a reservation whose chat has begun, the live service keeps the room and tells the screens. */
    @Test
    public void liveServiceFindsLiveRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // login returns the user's row, whose "cid" becomes the reservation's patCid.
        Map<String, Object> user = TestServer.login(app);
        Map<String, Object> clinic = TestServer.table("clinics").get(0);
        // The reservation ties the user to the first seeded clinic with isChat 1, which is the
        // condition this test uses for a room that has begun.
        Map<String, Object> res = TestServer.get().insert("reservations", com.melnovik.stubserver.StubServer.row(
                "clinicCid", clinic.get("clinicCid"), "patCid", user.get("cid"), "isChat", 1, "rowNumber", 1));
        try {
            // The service asks the server asynchronously, so the broadcast is polled for rather
            // than checked at once.
            Robolectric.buildService(LiveService.class).create().startCommand(0, 1);
            assertTrue(TestServer.waitFor(() -> broadcast(BroadcastActions.endOfficeReceiver)));
            // Preferences hold clinic ids as strings, so the clinic id is converted with
            // String.valueOf before the contains check.
            assertTrue(new UserPrefs(app).getOnlineOffice().contains(String.valueOf(clinic.get("clinicCid"))));
        } finally {
            // Removing the row in finally leaves the reservations table as it was for later tests,
            // even when an assert fails.
            TestServer.table("reservations").remove(res);
        }
    }

    /** A doctor's end of consultation: the service starts the dialog, whose button opens the rating screen. */
    @Test
    public void endOfConsultationDialogLeadsToRating() {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
        Intent page = new Intent(app, CommonWebActivity.class);
        page.putExtra("url", "about:blank");
        Robolectric.buildActivity(CommonWebActivity.class, page).setup();
        Robolectric.buildService(CttqMsgService.class).create().startCommand(0, 1);
        // This clears services started during setup, so the next started service read below is the
        // one triggered by the message.
        shadowOf(app).clearStartedServices();

        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        msg.setFrom("admin");
        // EBS205 from "admin" carries the clinic id, doctor id and doctor name that later reach
        // the rating screen.
        msg.setAttribute("msgCode", "EBS205");
        msg.setAttribute("result", "{\"clinicCid\":\"C9\",\"docCid\":\"D1\",\"name\":\"王医生\"}");
        EMChatManager.getInstance().onMessageReceived(msg);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DialogService.class.getName(), start.getComponent().getClassName());
        // The dialog service is built with the captured intent, so it receives the same extras the
        // message service put in it.
        Robolectric.buildService(DialogService.class, start).create().startCommand(0, 1);

        assertTrue(broadcast(BroadcastActions.removeEndOfficeReceiver));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.office_end_dialog_inquiry_string),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // The confirm button starts the rating screen with an InterrogationHistory extra built
        // from the message: clinicCid "C9" and docName taken from the name field.
        dialog.findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PatientEvaluationActivity.class.getName(), next.getComponent().getClassName());
        HistoryInquiryBean.InterrogationHistory h = (HistoryInquiryBean.InterrogationHistory) next.getSerializableExtra("inquiryHistory");
        assertEquals("C9", h.getClinicCid());
        assertEquals("王医生", h.getDocName());
    }

    /** The wake broadcast starts the keep-alive service in the foreground; any other action starts nothing. */
    @Test
    public void wakeBroadcastStartsForegroundService() {
        Application app = RuntimeEnvironment.getApplication();
        // Calling the receiver directly with an unrelated action must start nothing.
        new WakeReceiver().onReceive(app, new Intent("com.melnovik.p.other"));
        assertNull(shadowOf(app).getNextStartedService());

        Intent wake = new Intent("com.melnovik.p.wake.gray");
        // Setting the package confines the broadcast to this app, and idling the main looper
        // afterwards delivers it to the registered receiver.
        wake.setPackage(app.getPackageName());
        app.sendBroadcast(wake);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WakeReceiver.WakeNotifyService.class.getName(), start.getComponent().getClassName());
        WakeReceiver.WakeNotifyService service = Robolectric.buildService(WakeReceiver.WakeNotifyService.class, start).create().get();
        // onStartCommand is called again explicitly, because only a direct call exposes its return
        // value.
        assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
        assertEquals(-1111, shadowOf(service).getLastForegroundNotificationId());
        // After going to the foreground, the service starts its inner service, which is the next
        // one recorded.
        assertEquals(WakeReceiver.WakeGrayInnerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
