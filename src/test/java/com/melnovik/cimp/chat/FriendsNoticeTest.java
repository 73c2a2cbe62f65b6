/*
 * Checks that accepting a doctor's friend request sends the acceptance to the server. The test
 * first stores the local rows that the IM message handler would have stored: a doctor group g1 and
 * a notice from d2003. It then opens the notice list, accepts the notice, confirms the warning,
 * and checks the request state and the new contact on the server. clearLocal runs both before and
 * after the test, so local and server rows from another test cannot leak in.
 */
package com.melnovik.cimp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;
import android.widget.ListView;


import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.chat.activitys.FriendsNoticeActivity;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.viewutils.DialogUtil;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Friend requests: a doctor's request, as the IM message handler stores it, is accepted. */
@RunWith(RobolectricTestRunner.class)
public class FriendsNoticeTest {

    @Test
    public void acceptingADoctorsRequestMakesHimAFriendOnTheServer() {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.login(context);
        // Local tables survive within the sandbox, so leftovers are removed before the rows below
        // are inserted.
        clearLocal();
        WorkContactsData group = new WorkContactsData();
        group.setGroupId("g1");
        group.setGroupName("我的医生");
        group.setGroupType(2);
        // Group g1 is the one the final assertion expects the new contact to be filed under.
        new WorkContactsDataDao(context).insertGroups(Collections.singletonList(group));
        ApplyNotice notice = new ApplyNotice();
        notice.setCid("d2003");
        notice.setApplyCid("fa1");
        notice.setCurrentCid("u1");
        notice.setAccountType(1);
        notice.setUserName("赵刚");
        new ApplyNoticeDao(context).addNotice(notice);

        FriendsNoticeActivity a = Robolectric.buildActivity(FriendsNoticeActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.friendsnotice_list_lv);
        // Without measure and layout the ListView builds no child rows, and getChildAt(0) would be
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        android.view.View accept = list.getChildAt(0).findViewById(R.id.friendsnotice_accept_tv);
        accept.performClick();
        DialogUtil.currentDialog.findViewById(R.id.confirm).performClick(); // the "not certified" warning
        // state is read as a Number and compared through intValue, so a stored Integer or Long of
        // 1 both pass.
        assertTrue(TestServer.waitFor(() -> "1".equals(String.valueOf(
                ((Number) TestServer.get().find("friendRequests", "applyCid", "fa1").get("state")).intValue()))));
        assertEquals("g1", TestServer.get().find("contacts", "contactCid", "d2003").get("groupId"));
    }

    /** The local tables outlive a test (one database helper per sandbox): leave none of ours. */
    @After
    public void clearLocal() {
        Context context = RuntimeEnvironment.getApplication();
        new ApplyNoticeDao(context).deleteAll();
        new WorkContactsDataDao(context).deleteAll();
        new WorkContactsDao(context).deleteAll();
        // find would return null, and put would throw, if the seeded request fa1 were missing.
        // Resetting it to 0 lets the request be accepted again.
        TestServer.get().find("friendRequests", "applyCid", "fa1").put("state", 0);
        TestServer.table("contacts").removeIf(c -> "u1".equals(c.get("userCid")) && "d2003".equals(c.get("contactCid")));
    }
}
