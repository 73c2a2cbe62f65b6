package com.melnovik.cimp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;


import com.easemob.chat.EMChatManager;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.chat.activitys.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat with one doctor over the IM stand-in: a typed message is sent and listed. */
@RunWith(RobolectricTestRunner.class)
public class SingleChatTest {

    @Test
    public void aTypedMessageIsSentAndListed() {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.login(context);
        TestServer.loginChat();
        Intent i = new Intent(context, SingleChatActivity.class);
        i.putExtra("hxToChatSingleId", "docd2001");
        i.putExtra("appUserLoginName", "王明");
        i.putExtra("appAccountType", 1);
        SingleChatActivity a = Robolectric.buildActivity(SingleChatActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("王医生您好");
        a.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> EMChatManager.getInstance().getConversation("docd2001").getAllMessages().size() == 1);
        assertEquals(1, EMChatManager.getInstance().getConversation("docd2001").getAllMessages().size());
    }
}
