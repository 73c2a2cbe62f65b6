/*
 * Pushes two custom messages through the push receiver, then checks the message store, the message
 * list screen and the leave-message details page against each other. The receiver writes rows that
 * MessageDao reads back for u1. In the list, a click marks a row looked and starts the details
 * page, and the read-all popup marks the rest. clearLocal deletes u1's rows after the test, so
 * every count starts from zero.
 */
package com.melnovik.cimp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.broadcast.JPushBroadcast;
import com.melnovik.cimp.ui.message.activitys.LeaveMessageDetailsActivity;
import com.melnovik.cimp.ui.message.activitys.MessageActivity;
import com.melnovik.cimp.ui.message.store.MessageDao;
import com.melnovik.common.util.CommonConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System messages as the push receiver stores them: unread marks, reading, and a leave message's details. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Application context handed to login, the receiver and every MessageDao built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void openingALeaveMessageReplyMarksItReadAndShowsItsDetails() {
        // Logs in before any push; the store is then queried as u1.
        TestServer.login(context);
        push("{\"busiIcon\":\"\",\"msgType\":\"cim.text\",\"msgTitle\":\"系统通知\",\"msgContent\":\"欢迎使用\",\"msgTime\":1}", "p1");
        // busiData is a JSON string nested inside the outer JSON, hence the triple-escaped quotes;
        // its messageCid m1 and boardOwnerCid d2001 reappear below in the details URL and the page
        // params.
        push("{\"busiIcon\":\"\",\"msgType\":\"cim.leave.message.reply\",\"msgTitle\":\"留言回复\",\"fromName\":\"王明\",\"msgContent\":\"医生回复了您的留言\",\"msgTime\":2,"
                + "\"busiData\":\"{\\\"messageCid\\\":\\\"m1\\\",\\\"boardOwnerCid\\\":\\\"d2001\\\",\\\"boardOwnerName\\\":\\\"王明\\\"}\"}", "p2");
        MessageDao store = new MessageDao(context);
        // Both pushes arrive unlooked, so the plain text message counts as well as the reply: 2.
        assertEquals(2, store.countUnlooked("u1"));

        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.messageList);
        assertEquals(2, list.getAdapter().getCount());
        // The reply's position is taken from the order queryMessages returns: 0 if it comes first,
        // else 1, relying on the adapter showing rows in that same order.
        int reply = "cim.leave.message.reply".equals(store.queryMessages("u1").get(0).getMsgType()) ? 0 : 1;
        // Builds a fresh row view for that position, with no recycled view passed in.
        View row = list.getAdapter().getView(reply, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.messageLookIcon).getVisibility());
        list.performItemClick(row, reply, 0);
        // Clicking that row hides its unread icon, and the unlooked count drops from 2 to 1
        // because the text message is still unread.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.messageLookIcon).getVisibility());
        assertEquals(1, store.countUnlooked("u1"));

        // The click also started the details screen; its intent is replayed so the details
        // activity gets the same extras.
        Intent details = shadowOf(a).getNextStartedActivity();
        LeaveMessageDetailsActivity d = Robolectric.buildActivity(LeaveMessageDetailsActivity.class, details).setup().get();
        // The web view loads the CMS address plus the details path, with messageCid m1 taken from
        // busiData.
        assertEquals(CommonConstants.CMS_NEWS_ADDRESS + LeaveMessageDetailsActivity.DETAILS_PATH + "?messageCid=m1",
                shadowOf((WebView) d.findViewById(R.id.baseWebView)).getLastLoadedUrl());
        // busiData's boardOwnerCid d2001 reaches the page as lookAccountCid.
        assertTrue(d.getPageParams().contains("\"lookAccountCid\":\"d2001\""));

        // The right button opens a popup whose read-all entry marks the remaining message looked,
        // leaving 0 unlooked.
        a.findViewById(R.id.right_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.messageReadAllTv).performClick();
        assertEquals(0, store.countUnlooked("u1"));
    }

    /** A custom message as JPush hands it to the app's receiver. */
    private void push(String json, String msgId) {
        // Action and extra keys the receiver reads; each push gets its own msgId (p1, p2).
        Intent i = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        i.putExtra("cn.jpush.android.EXTRA", json);
        i.putExtra("cn.jpush.android.MSG_ID", msgId);
        new JPushBroadcast().onReceive(context, i);
    }

    @After
    public void clearLocal() {
        // Removes u1's messages so a later test's unread counts are not inflated.
        new MessageDao(context).deleteMessages("u1");
    }
}
