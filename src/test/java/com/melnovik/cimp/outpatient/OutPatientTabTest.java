/*
 * Robolectric tests of the consultation tab's fragment, hosted in a plain FragmentActivity. Before
 * each test they log in to the server and chat, clear the local notices, contacts and the doctor's
 * conversation, then seed doctor d2002 as a contact, one received chat message from his IM name
 * and one friend-request notice. List position 0 is then the request header and position 1 the
 * conversation. The same local data is cleared again after each test. The scan test feeds a
 * generated QR code to the camera as a preview frame, checks the server's invitation and contact
 * rows, and removes them at the end.
 */
package com.melnovik.cimp.outpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.chat.activitys.SingleChatActivity;
import com.melnovik.cimp.ui.outpatient.OutPatientFragment;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.utils.QRCode.camera.CameraManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friends tab of consultations: friend requests, conversations, and scanning a doctor's QR code. */
@RunWith(RobolectricTestRunner.class)
public class OutPatientTabTest {

    private Context context;
    private ListView list;
    private FragmentActivity host;

    @Before
    public void openTab() {
        context = RuntimeEnvironment.getApplication();
        TestServer.login(context);
        TestServer.loginChat();
        clearLocal(); // what other classes may have left
        WorkContacts doctor = new WorkContacts();
        doctor.setCid("d2002");
        doctor.setImuserName("docd2002");
        doctor.setUserName("李华");
        doctor.setAccountType(1);
        // The contact links the IM name docd2002 to the display name 李华 and cid d2002, which the
        // conversation row and chat intent show.
        new WorkContactsDao(context).insertContact(doctor);
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom("docd2002");
        m.setTo("p13800000001");
        m.setMsgTime(System.currentTimeMillis());
        m.addBody(new TextMessageBody("记得按时复查"));
        // Delivering the message through the chat manager simulates its arrival and gives the
        // doctor an unread conversation.
        EMChatManager.getInstance().onMessageReceived(m);
        TestServer.waitFor(() -> true); // what the message sets going first
        // Notices are emptied again after the message is handled, so the one added below is the
        // only notice.
        new ApplyNoticeDao(context).deleteAll();
        ApplyNotice notice = new ApplyNotice();
        notice.setCid("d2003");
        notice.setApplyCid("fa1");
        notice.setCurrentCid("u1");
        notice.setAccountType(1);
        notice.setUserName("赵刚");
        notice.setTimestamp("2026-12-16 10:30:00");
        new ApplyNoticeDao(context).addNotice(notice);

        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OutPatientFragment()).commitNow();
        list = (ListView) host.findViewById(R.id.outPatientMsgListView);
    }

    @Test
    public void theTabShowsTheFriendRequestAndADoctorsConversationThatOpensHisChat() {
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("赵刚申请添加您为好友", ((TextView) header.findViewById(R.id.outPatientMsg)).getText().toString());
        // The unread badge counts the single seeded request.
        assertEquals("1", ((TextView) header.findViewById(R.id.outPatientMsgNoneRead)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李华", ((TextView) row.findViewById(R.id.conversation_name_tv)).getText().toString());
        assertEquals("记得按时复查", ((TextView) row.findViewById(R.id.conversation_message_tv)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.conversation_unread_tv)).getText().toString());
        // Clicking the conversation row opens a single chat with the doctor's IM name and cid as
        // extras.
        list.performItemClick(row, 1, 0);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("docd2002", chat.getStringExtra("hxToChatSingleId"));
        assertEquals("d2002", chat.getStringExtra("appUserLoginCid"));
    }

    @Test
    public void aScannedDoctorsCodeAcceptsHisInvitationAndOpensHisPage() throws Exception {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT); // no beep
        // The add-doctor button sits on the header row and starts the QR scan screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.addDoctorBtn).performClick();
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        scan.surfaceCreated(null); // the preview surface is there: the camera opens
        // The code's URL carries the doctor cid d2004 in docCid, which the scan is expected to
        // pass on.
        BitMatrix code = new QRCodeWriter().encode("https://m.cimp.test/invite?docCid=d2004&ia=13900000009&ic=d2001&it=1",
                BarcodeFormat.QR_CODE, 240, 240);
        // The buffer has the size of a 240 by 240 YUV 4:2:0 preview frame: 57600 luminance bytes
        // followed by 28800 chroma bytes. Only the luminance plane is filled, which is all the
        // decoder needs.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Dark modules become 0 and light ones 255. Each row starts at y times 240, so
                // pixel (3, 2) lands at index 483.
                frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        CameraManager.getInstance().setPreviewFrame(frame, 240, 240);
        // Decoding happens off the test's thread, so the started page is awaited before it is
        // read.
        assertTrue(TestServer.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null));
        assertEquals("d2004", shadowOf(scan).getNextStartedActivity().getStringExtra("doctorCid"));
        // Accepting the invitation writes an invitation row with helpingCid d2004.
        assertTrue(TestServer.waitFor(() -> TestServer.get().find("invitations", "helpingCid", "d2004") != null));
        Map<String, Object> contact = null;
        // Finds the contact row linking u1 to d2004. If there were several, the last one found
        // would be used.
        for (Map<String, Object> c : TestServer.table("contacts")) {
            if ("u1".equals(c.get("userCid")) && "d2004".equals(c.get("contactCid"))) {
                contact = c;
            }
        }
        // The accepted invitation marks the two as friends. The rows are then removed so other
        // tests don't see them.
        assertEquals(1L, ((Number) contact.get("isFriend")).longValue());
        TestServer.table("contacts").remove(contact);
        TestServer.table("invitations").clear();
    }

    /**
     * Also called at the start of openTab, so local data starts empty even if another class left
     * some behind.
     */
    @After
    public void clearLocal() {
        new ApplyNoticeDao(context).deleteAll();
        new WorkContactsDao(context).deleteAll();
        EMChatManager.getInstance().deleteConversation("docd2002");
    }
}
