package com.melnovik.cimp.rehabcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultDetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.FreeConsultSendActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteStageActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostAllReplyActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.RehabMsgActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ServiceIntroduceActivity;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;
import com.melnovik.cimp.ui.rehabcircle.dao.KfbLabelDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My posts, replies and circle messages; free consultations; the guided profile; the service introduction. */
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

    /** A free consultation is stored with the help label, and its details show its content. */
    @Test
    public void freeConsultSentAndShown() {
        Map<String, Object> user = TestServer.login(context);
        // the profile as the login screen keeps it
        UserInfo info = new UserInfo();
        info.setCid((String) user.get("cid"));
        info.setUserName((String) user.get("userName"));
        info.setSex(((Number) user.get("sex")).intValue());
        info.setAge(((Number) user.get("age")).intValue());
        info.setSickKindName((String) user.get("sickKindName"));
        new UserInfoDao(context).replace(info);
        // the labels as WelcomeActivity keeps them from initData
        List<LabelBean> labels = new ArrayList<LabelBean>();
        for (Map<String, Object> row : TestServer.table("kfbLabels")) {
            LabelBean label = new LabelBean();
            label.setLabelCid((String) row.get("labelCid"));
            label.setLabelContent((String) row.get("labelContent"));
            label.setLabelType(((Number) row.get("labelType")).intValue());
            labels.add(label);
        }
        new KfbLabelDao(context).saveKfbLabels(labels);
        FreeConsultSendActivity send = Robolectric.buildActivity(FreeConsultSendActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.postTitleEdt)).setText("咳嗽");
        ((EditText) send.findViewById(R.id.consultDescribeContentEdt)).setText("夜里咳得厉害");
        send.findViewById(R.id.consultSubmitBtn).performClick();
        assertTrue(TestServer.waitFor(() -> find("consults", "consultContent", "夜里咳得厉害") != null));
        Map<String, Object> consult = find("consults", "consultContent", "夜里咳得厉害");
        assertEquals("l2", consult.get("labelCid"));

        Intent intent = new Intent(context, ConsultDetailsActivity.class).putExtra("consultCid", (String) consult.get("consultCid"));
        final ConsultDetailsActivity details = Robolectric.buildActivity(ConsultDetailsActivity.class, intent).setup().get();
        assertTrue(TestServer.waitFor(() -> "夜里咳得厉害".equals(
                ((TextView) details.findViewById(R.id.consultContentTxt)).getText().toString())));
    }

    /** The guided profile's last step stores the chosen stage for the user. */
    @Test
    public void guidedProfileStoresStage() {
        Map<String, Object> user = TestServer.login(context);
        UserInfo info = new UserInfo();
        info.setCid((String) user.get("cid"));
        info.setUserName((String) user.get("userName"));
        info.setSex(((Number) user.get("sex")).intValue());
        info.setSickKindCid((String) user.get("sickKindCid"));
        info.setSickKindName((String) user.get("sickKindName"));
        new UserInfoDao(context).replace(info);
        Intent intent = new Intent(context, GuideCompleteStageActivity.class).putExtra("userInfo", info);
        GuideCompleteStageActivity stage = Robolectric.buildActivity(GuideCompleteStageActivity.class, intent).setup().get();
        final GridView grid = (GridView) stage.findViewById(R.id.stageGridView);
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2));
        grid.performItemClick(null, 1, 1);
        stage.findViewById(R.id.confirmBtn).performClick();
        assertTrue(TestServer.waitFor(() -> "st2".equals(TestServer.get().find("users", "cid", "u1").get("stageCid"))));
        assertEquals("化疗期", TestServer.get().find("users", "cid", "u1").get("stage"));
    }

    /** The service introduction shows its title. */
    @Test
    public void serviceIntroduction() {
        ServiceIntroduceActivity intro = Robolectric.buildActivity(ServiceIntroduceActivity.class).setup().get();
        assertEquals(context.getString(R.string.consult_serviceintroduce_string),
                ((TextView) intro.findViewById(R.id.title)).getText().toString());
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
