/*
 * Drives the consult, "mine" and guided-profile screens through Robolectric against the shared
 * test server. A test logs in, builds an activity with setup(), works its views, then polls with
 * TestServer.waitFor until the screen or a server table shows the result. When one screen starts
 * another, the test reads the captured Intent from the shadow and builds the next activity from
 * it, because Robolectric does not launch it. Several tests remove the rows they added so that
 * later tests see unchanged tables, and the find helper reads rows back by one field.
 */
package com.melnovik.cimp.rehabcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.google.gson.Gson;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindsStringBean;
import com.melnovik.cimp.ui.accountmanage.dao.SickKindLoader;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConnectionDetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultDetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultImgTextSendActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.FreeConsultSendActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteInfoActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteSickKindActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteStageActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.MyPostAllReplyActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.RehabMsgActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ServiceIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** My posts, replies and circle messages; free consultations; the guided profile; the service introduction. */
@RunWith(RobolectricTestRunner.class)
public class RehabMineAndConsultTest {

    /**
     * The application context from Robolectric, shared by logins, local DAOs, loaders and
     * hand-built intents in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A list's adapter can still be null before its data has loaded, so this returns 0 instead of
     * throwing, which keeps waitFor predicates from failing early.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** My posts list the seed patient's post; all replies show the doctor's reply; messages too. */
    @Test
    public void myPostsRepliesAndMessages() {
        // Logs in before the activity is built, because setup() runs onCreate, which may start
        // loading right away.
        TestServer.login(context);
        final MyPostActivity posts = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        final ListView postList = (ListView) posts.findViewById(R.id.my_postListView);
        // assertTrue fails the test if waitFor gives up before the predicate holds.
        assertTrue(TestServer.waitFor(() -> count(postList) >= 1));

        final MyPostAllReplyActivity replies = Robolectric.buildActivity(MyPostAllReplyActivity.class).setup().get();
        // The view is looked up again on each poll and may still be null, so the null check comes
        // before count.
        assertTrue(TestServer.waitFor(() -> {
            ListView l = (ListView) replies.findViewById(R.id.replyListView);
            return l != null && count(l) >= 1;
        }));

        final RehabMsgActivity msgs = Robolectric.buildActivity(RehabMsgActivity.class).setup().get();
        final ListView msgList = (ListView) msgs.findViewById(R.id.msgListView);
        // The messages list must reach at least two rows, not one.
        assertTrue(TestServer.waitFor(() -> count(msgList) >= 2));
    }

    /** A patient with no posts sees the empty page and can pull it to refresh. */
    @Test
    public void myPostsEmptyThenPulledToRefresh() {
        // Logs in with this account, which has no posts, so the list stays empty.
        TestServer.login(context, "13800000002");
        final MyPostActivity posts = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> posts.findViewById(R.id.empty).getVisibility() == View.VISIBLE));
        View pull = posts.findViewById(R.id.pull_refresh_view);
        // A synthetic drag at x = 10 goes down at y = 0, moves to y = 400 and is released there,
        // which is far enough down to start a refresh; MotionEvent.obtain takes downTime,
        // eventTime, action, x, y and metaState.
        pull.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
        pull.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
        // Waits for the refresh to end, so the empty view is checked after the reload and not
        // before it.
        assertTrue(TestServer.waitFor(() -> !((com.melnovik.common.util.view.pulltorefresh.PullToRefreshView) pull).isRefreshing()));
        assertEquals(View.VISIBLE, posts.findViewById(R.id.empty).getVisibility());
    }

    /** The circle's "+" → 图文咨询 opens the free consult: it is stored with the help label, and its details show its content. */
    @Test
    public void freeConsultSentAndShown() {
        // Logs in and also stores the profile locally, which the consult screens read.
        loginWithProfile();
        RehabCircleTest.storeLabels(context);
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        // Opens the circle tab, then the "+" menu, then its consult entry; the started Intent is
        // read from the shadow and not launched.
        home.findViewById(R.id.homeMenuRehabCircleRelative).performClick();
        home.findViewById(R.id.addPublishBtn).performClick();
        home.findViewById(R.id.addPublishConsultBtn).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FreeConsultSendActivity.class.getName(), open.getComponent().getClassName());
        // Built from the captured Intent so that any extras the home screen put on it reach the
        // send screen.
        FreeConsultSendActivity send = Robolectric.buildActivity(FreeConsultSendActivity.class, open).setup().get();
        ((EditText) send.findViewById(R.id.postTitleEdt)).setText("咳嗽");
        ((EditText) send.findViewById(R.id.consultDescribeContentEdt)).setText("夜里咳得厉害");
        send.findViewById(R.id.consultSubmitBtn).performClick();
        // The predicate's row is not kept, so the row is looked up again once it exists.
        assertTrue(TestServer.waitFor(() -> find("consults", "consultContent", "夜里咳得厉害") != null));
        Map<String, Object> consult = find("consults", "consultContent", "夜里咳得厉害");
        assertEquals("l2", consult.get("labelCid"));

        // The details screen is opened by the stored row's consultCid, the same way another screen
        // would pass it.
        Intent intent = new Intent(context, ConsultDetailsActivity.class).putExtra("consultCid", (String) consult.get("consultCid"));
        final ConsultDetailsActivity details = Robolectric.buildActivity(ConsultDetailsActivity.class, intent).setup().get();
        assertTrue(TestServer.waitFor(() -> "夜里咳得厉害".equals(
                ((TextView) details.findViewById(R.id.consultContentTxt)).getText().toString())));
    }

    /** A photo added to a free consult is uploaded by its grid; sending waits for it and carries its address. */
    @Test
    public void freeConsultWithPhoto() {
        loginWithProfile();
        FreeConsultSendActivity send = Robolectric.buildActivity(FreeConsultSendActivity.class).setup().get();
        final GridView grid = (GridView) send.findViewById(R.id.consultImgGridView);
        // the add tile opens the photo dialog; the camera answers with its picture
        shadowOf(grid).performItemClick(0);
        Intent photo = new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888));
        // Request code 10 with RESULT_OK and a 20×20 Bitmap under "data" plays back a camera
        // result to the activity.
        shadowOf(send).callOnActivityResult(10, android.app.Activity.RESULT_OK, photo);
        ((EditText) send.findViewById(R.id.postTitleEdt)).setText("皮疹");
        ((EditText) send.findViewById(R.id.consultDescribeContentEdt)).setText("手臂起了红疹");
        // Waits until the grid holds two items and item 0 is in state '2' (a char, not an int), so
        // sending happens only after the photo's upload is finished.
        assertTrue(TestServer.waitFor(() -> grid.getAdapter().getCount() == 2
                && ((com.melnovik.common.photo.bean.ImageSelectBean) grid.getAdapter().getItem(0)).getState() == '2'));
        send.findViewById(R.id.consultSubmitBtn).performClick();
        assertTrue(TestServer.waitFor(() -> find("consults", "consultContent", "手臂起了红疹") != null));
        Map<String, Object> consult = find("consults", "consultContent", "手臂起了红疹");
        // The row leaves the server table at once, and the local map still holds its values for
        // the checks below.
        TestServer.table("consults").remove(consult);
        List<?> imgs = (List<?>) consult.get("consultImgAccessUrls");
        assertEquals(1, imgs.size());
        // The stored image address points at the local test server on 127.0.0.1.
        assertTrue(String.valueOf(imgs.get(0)).startsWith("http://127.0.0.1"));
    }

    /** An image-text consult to a doctor is stored for him; its details show his reply and take a follow-up. */
    @Test
    public void imgTextConsultToDoctorWithReplies() {
        loginWithProfile();
        // as the doctor's page starts it
        Intent intent = new Intent(context, ConsultImgTextSendActivity.class).putExtra("doctorCid", "d2001");
        ConsultImgTextSendActivity send = Robolectric.buildActivity(ConsultImgTextSendActivity.class, intent).setup().get();
        // The header name is filled from the doctor's data before anything is sent.
        assertEquals("张三", ((TextView) send.findViewById(R.id.consultPeopleName)).getText().toString());
        ((EditText) send.findViewById(R.id.consultDescribeContentEdt)).setText("术后伤口疼");
        send.findViewById(R.id.consultSubmitBtn).performClick();
        assertTrue(TestServer.waitFor(() -> find("consults", "consultContent", "术后伤口疼") != null));
        final Map<String, Object> consult = find("consults", "consultContent", "术后伤口疼");
        // A consult to a doctor is stored with consultType 2 and the doctor's cid in
        // consultDocCid.
        assertEquals(2, consult.get("consultType"));
        assertEquals("d2001", consult.get("consultDocCid"));
        String cid = (String) consult.get("consultCid");
        // the doctor answers
        TestServer.get().insert("consultReplies", com.melnovik.stubserver.StubServer.row("replyCid", "frd1", "consultCid", cid,
                "replyerCid", "d2001", "replyContent", "按时换药", "replyTime", System.currentTimeMillis()));
        // The finally block removes the consult and its replies even when an assertion fails, so
        // other tests see the tables unchanged.
        try {
            Intent open = new Intent(context, ConsultDetailsActivity.class).putExtra("consultCid", cid);
            final ConsultDetailsActivity details = Robolectric.buildActivity(ConsultDetailsActivity.class, open).setup().get();
            final ListView replies = (ListView) details.findViewById(R.id.consultReplyListView);
            // Exactly one reply is required here, so the follow-up below must bring the count to
            // exactly two.
            assertTrue(TestServer.waitFor(() -> count(replies) == 1));
            assertEquals("王明", ((TextView) details.findViewById(R.id.consultPeopleName)).getText().toString());
            ((EditText) details.findViewById(R.id.problemPostContentEdt)).setText("需要拆线吗");
            details.findViewById(R.id.problemCommentSendMsg).performClick();
            assertTrue(TestServer.waitFor(() -> count(replies) == 2));
            // The follow-up is stored as a reply under the same consultCid.
            assertEquals(cid, find("consultReplies", "replyContent", "需要拆线吗").get("consultCid"));
        } finally {
            // Removes every reply of this consult, both the inserted one and the follow-up.
            TestServer.table("consultReplies").removeIf(r -> cid.equals(r.get("consultCid")));
            TestServer.table("consults").remove(consult);
        }
    }

    /** A consult to a doctor the server doesn't know is refused on the screen and nothing is stored. */
    @Test
    public void consultToUnknownDoctorRefused() {
        loginWithProfile();
        // The table size before sending; the refused consult must leave it unchanged.
        int before = TestServer.table("consults").size();
        Intent intent = new Intent(context, ConsultImgTextSendActivity.class).putExtra("doctorCid", "d9999");
        ConsultImgTextSendActivity send = Robolectric.buildActivity(ConsultImgTextSendActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.consultDescribeContentEdt)).setText("你好");
        send.findViewById(R.id.consultSubmitBtn).performClick();
        // The toast uses its own layout, so the text is read from its mtoast_text view; the
        // predicate first checks that a toast exists at all.
        assertTrue(TestServer.waitFor(() -> ShadowToast.getLatestToast() != null && "对不起,该医生已被禁用!".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mtoast_text)).getText().toString())));
        assertEquals(before, TestServer.table("consults").size());
    }

    /** The guided profile's first steps: a refused name stays, then name and sex, then the disease, go on. */
    @Test
    public void guidedProfileInfoAndDisease() {
        loginWithProfile();
        SicknessKindsStringBean kinds = new SicknessKindsStringBean();
        // The server's sicknessKinds rows are serialized with Gson and wrapped under a
        // "sicknessKinds" key, then saved through SickKindLoader so the disease step can read the
        // list locally.
        kinds.setSicknessKindList("{\"sicknessKinds\":" + new Gson().toJson(TestServer.table("sicknessKinds")) + "}");
        new SickKindLoader(context).saveSicknessKindList(kinds);
        GuideCompleteInfoActivity info = Robolectric.buildActivity(GuideCompleteInfoActivity.class).setup().get();
        EditText name = (EditText) info.findViewById(R.id.userNameTxt);
        // The name field is prefilled from the stored profile.
        assertEquals("张三", name.getText().toString());
        name.setText("张三!");
        info.findViewById(R.id.nextBtn).performClick();
        // A name containing "!" is refused, so no next screen is started.
        assertNull(shadowOf(info).getNextStartedActivity());
        // A name with an inner space is accepted and arrives below as "张三丰", with the space
        // removed.
        name.setText("张 三丰");
        info.findViewById(R.id.sexWomanTxt).performClick();
        info.findViewById(R.id.nextBtn).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(GuideCompleteSickKindActivity.class.getName(), next.getComponent().getClassName());
        // The choices made so far travel to the next step as the serializable "userInfo" extra.
        UserInfo chosen = (UserInfo) next.getSerializableExtra("userInfo");
        assertEquals("张三丰", chosen.getUserName());
        // Choosing the woman option gives sex 2.
        assertEquals(2, chosen.getSex().intValue());

        GuideCompleteSickKindActivity sick = Robolectric.buildActivity(GuideCompleteSickKindActivity.class, next).setup().get();
        ListView diseases = (ListView) sick.findViewById(R.id.sickSecondLV);
        // Selects position 1 (id 1) of the second-level list, which is expected to give cid "s2".
        diseases.performItemClick(null, 1, 1);
        sick.findViewById(R.id.nextBtn).performClick();
        next = shadowOf(sick).getNextStartedActivity();
        assertEquals(GuideCompleteStageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", ((UserInfo) next.getSerializableExtra("userInfo")).getSickKindCid());
        assertEquals("乳腺癌", ((UserInfo) next.getSerializableExtra("userInfo")).getSickKindName());
    }

    /** The guided profile's last step stores the chosen stage for the user. */
    @Test
    public void guidedProfileStoresStage() {
        loginWithProfile();
        // Passes the stored profile as "userInfo", as the disease step would.
        Intent intent = new Intent(context, GuideCompleteStageActivity.class).putExtra("userInfo", new UserInfoDao(context).findFirst());
        GuideCompleteStageActivity stage = Robolectric.buildActivity(GuideCompleteStageActivity.class, intent).setup().get();
        final GridView grid = (GridView) stage.findViewById(R.id.stageGridView);
        // Waits until at least two stages have loaded, so position 1 exists.
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2));
        grid.performItemClick(null, 1, 1);
        stage.findViewById(R.id.confirmBtn).performClick();
        // The stage is stored on the server row of user "u1" as stageCid "st2", together with its
        // name.
        assertTrue(TestServer.waitFor(() -> "st2".equals(TestServer.get().find("users", "cid", "u1").get("stageCid"))));
        assertEquals("化疗期", TestServer.get().find("users", "cid", "u1").get("stage"));
    }

    /** The service introduction shows its title. */
    @Test
    public void serviceIntroduction() {
        // No login is needed; the screen only shows static text.
        ServiceIntroduceActivity intro = Robolectric.buildActivity(ServiceIntroduceActivity.class).setup().get();
        assertEquals(context.getString(R.string.consult_serviceintroduce_string),
                ((TextView) intro.findViewById(R.id.title)).getText().toString());
    }

    /** An article's page opens on its address under its title; once loaded it shows the page, not the failure. */
    @Test
    public void articleDetails() {
        String url = "http://127.0.0.1/article/a1.html";
        ConnectionDetailsActivity a = Robolectric.buildActivity(ConnectionDetailsActivity.class, new Intent(context,
                ConnectionDetailsActivity.class).putExtra("webUrl", url).putExtra("articleTitle", "康复指南")).setup().get();
        assertEquals("康复指南", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The activity's webView field is read directly, and the shadow records the last URL
        // passed to loadUrl.
        assertEquals(url, shadowOf(a.webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand on the
        // activity's client, after which the failure view must be gone.
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, url);
        assertEquals(View.GONE, a.findViewById(R.id.commonFailView).getVisibility());
    }

    /** Logs in and keeps the profile as the login screen does. */
    private Map<String, Object> loginWithProfile() {
        // login returns the user's server row; its fields are copied into a UserInfo, which
        // replace stores, so screens that read the local profile find it.
        Map<String, Object> user = TestServer.login(context);
        UserInfo info = new UserInfo();
        info.setCid((String) user.get("cid"));
        info.setAccount((String) user.get("account"));
        info.setUserName((String) user.get("userName"));
        // Cast through Number so that any numeric type the row holds converts to int.
        info.setSex(((Number) user.get("sex")).intValue());
        info.setAge(((Number) user.get("age")).intValue());
        info.setSickKindCid((String) user.get("sickKindCid"));
        info.setSickKindName((String) user.get("sickKindName"));
        new UserInfoDao(context).replace(info);
        return user;
    }

    /**
     * Scans the table in order and returns the first row whose field matches, or null; both sides
     * go through String.valueOf, so 2 matches "2" and a missing field matches "null".
     */
    private static Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> r : TestServer.table(table)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                return r;
            }
        }
        return null;
    }
}
