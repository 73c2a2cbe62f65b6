/*
 * Each test drives SingleChatActivity under Robolectric after opening the app session and then the
 * chat session on the test server, building the activity from an intent that carries the peer's
 * chat id, display name and account type. The first test types into the input, clicks send and
 * polls the chat manager's conversation for that peer. The second imports a received text message
 * before the activity opens, so it becomes the list's first row, then clicks that row's avatar and
 * reads the intent the activity started.
 */
package com.melnovik.cimp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;


import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.chat.activitys.SingleChatActivity;
import com.melnovik.cimp.ui.outpatient.activitys.DoctorFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Chat with one doctor over the IM stand-in: a typed message is sent and listed. */
@RunWith(RobolectricTestRunner.class)
public class SingleChatTest {

    @Test
    public void aTypedMessageIsSentAndListed() {
        Context context = RuntimeEnvironment.getApplication();
        // The app login comes before the chat login, and both finish before the activity is built
        // from the intent below.
        TestServer.login(context);
        TestServer.loginChat();
        Intent i = new Intent(context, SingleChatActivity.class);
        i.putExtra("hxToChatSingleId", "docd2001");
        i.putExtra("appUserLoginName", "王明");
        i.putExtra("appAccountType", 1);
        SingleChatActivity a = Robolectric.buildActivity(SingleChatActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("王医生您好");
        a.findViewById(R.id.btn_send).performClick();
        // Sending is asynchronous, so this polls the conversation until it holds one message; the
        // result is ignored here and the next line re-checks it, failing with the actual count if
        // the wait ran out.
        TestServer.waitFor(() -> EMChatManager.getInstance().getConversation("docd2001").getAllMessages().size() == 1);
        // Exactly one message means the conversation with this peer held nothing before the send.
        assertEquals(1, EMChatManager.getInstance().getConversation("docd2001").getAllMessages().size());
    }

    /** Tapping the avatar on the doctor's plain message (it carries no user type) opens the doctor's page. */
    @Test
    public void avatarOfAPlainMessageOpensTheDoctor() {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.login(context);
        TestServer.loginChat();
        // The message sets only a sender and a text body, with no extra attributes, and is
        // imported before the activity is built so the list loads it as row 0.
        EMMessage received = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        received.setFrom("docd2002");
        received.addBody(new TextMessageBody("您好"));
        EMChatManager.getInstance().importMessage(received, false);
        Intent i = new Intent(context, SingleChatActivity.class);
        i.putExtra("hxToChatSingleId", "docd2002");
        i.putExtra("appUserLoginName", "李华");
        i.putExtra("appAccountType", 1);
        ActivityController<SingleChatActivity> chat = Robolectric.buildActivity(SingleChatActivity.class, i).setup();
        SingleChatActivity a = chat.get();
        ListView list = ((EaseChatMessageList) a.findViewById(R.id.message_list)).getListView();
        // getView with a null convertView inflates row 0 fresh, and its avatar view is clicked
        // directly rather than through the ListView.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_userhead).performClick();
        // getNextStartedActivity pops the oldest intent the activity started, which here is the
        // one from the avatar click.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorFriendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("docd2002", next.getStringExtra("hxToChatSingleId"));
        chat.pause(); // the open chat no longer marks the doctor's later messages read
    }
}
