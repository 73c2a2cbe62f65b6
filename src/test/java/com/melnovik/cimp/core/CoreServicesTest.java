package com.melnovik.cimp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.constants.CimpConstants.BroadcastActions;
import com.melnovik.cimp.service.CttqMsgService;
import com.melnovik.cimp.service.LiveService;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The background services: the message service turns the chat service's command messages into
 * local records and broadcasts; the live service asks the server for the user's live room.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {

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
        Robolectric.buildService(CttqMsgService.class).create().startCommand(0, 1);

        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        msg.setFrom("im_doc1");
        msg.setAttribute("msgCode", "1000");
        msg.setAttribute("result", "{\"timestamp\":\"2026-01-02 10:00\",\"data\":{\"friendApplyLogCid\":\"L1\"},"
                + "\"obj\":{\"cid\":\"D1\",\"userName\":\"王医生\",\"imUserName\":\"im_doc1\",\"accountType\":1}}");
        EMChatManager.getInstance().onMessageReceived(msg);

        assertTrue(broadcast(BroadcastActions.friendMsgNoticeReceiver));
        assertTrue(broadcast(BroadcastActions.updateFriendNoticesAction));
        List<ApplyNotice> notices = new ApplyNoticeDao(app).queryByCurrentCid(UserUtils.getUserCid(app));
        assertEquals(1, notices.size());
        assertEquals("L1", notices.get(0).getApplyCid());
        assertEquals("王医生", notices.get(0).getUserName());
    }

    /** With a reservation whose chat has begun, the live service keeps the room and tells the screens. */
    @Test
    public void liveServiceFindsLiveRoom() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> user = TestServer.login(app);
        Map<String, Object> clinic = TestServer.table("clinics").get(0);
        Map<String, Object> res = TestServer.get().insert("reservations", com.melnovik.stubserver.StubServer.row(
                "clinicCid", clinic.get("clinicCid"), "patCid", user.get("cid"), "isChat", 1, "rowNumber", 1));
        try {
            Robolectric.buildService(LiveService.class).create().startCommand(0, 1);
            assertTrue(TestServer.waitFor(() -> broadcast(BroadcastActions.endOfficeReceiver)));
            assertTrue(new UserPrefs(app).getOnlineOffice().contains(String.valueOf(clinic.get("clinicCid"))));
        } finally {
            TestServer.table("reservations").remove(res);
        }
    }
}
