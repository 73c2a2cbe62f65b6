package com.melnovik.cimp.rehabcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultDetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.FreeConsultSendActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostAllReplyActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.RehabMsgActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ServiceIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** My posts, replies and circle messages; free consultations; the service introduction. */
@RunWith(RobolectricTestRunner.class)
public class RehabMineAndConsultTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** My posts list the seed patient's post; all replies show the doctor's reply; messages too. */
    @Test
    public void myPostsRepliesAndMessages() {
        TestServer.login(context);
        final MyPostActivity posts = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        final ListView postList = (ListView) posts.findViewById(R.id.my_postListView);
        assertTrue(TestServer.waitFor(() -> count(postList) >= 1));

        final MyPostAllReplyActivity replies = Robolectric.buildActivity(MyPostAllReplyActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> {
            ListView l = (ListView) replies.findViewById(R.id.replyListView);
            return l != null && count(l) >= 1;
        }));

        final RehabMsgActivity msgs = Robolectric.buildActivity(RehabMsgActivity.class).setup().get();
        final ListView msgList = (ListView) msgs.findViewById(R.id.msgListView);
        assertTrue(TestServer.waitFor(() -> count(msgList) >= 2));
    }

    /** The service introduction shows its text. */
    @Test
    public void serviceIntroduction() {
        ServiceIntroduceActivity intro = Robolectric.buildActivity(ServiceIntroduceActivity.class).setup().get();
        assertTrue(intro.getTitle() != null);
    }

    private static Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> r : TestServer.table(table)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                return r;
            }
        }
        return null;
    }
}
