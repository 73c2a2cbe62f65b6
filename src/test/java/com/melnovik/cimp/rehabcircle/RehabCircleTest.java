/*
 * Runs the rehab circle screens against the test server: the home activity's circle tab, the post
 * editor, the post details and the report screen. Before each test the server is started and its
 * labels are copied into the local label store, where the screens read them; a test that needs a
 * user calls TestServer.login itself. Results are read straight from the server's tables through
 * row. Screens load asynchronously, so checks on loaded data go through TestServer.waitFor.
 */
package com.melnovik.cimp.rehabcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientPostsdetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientSendPostsV270Activity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ReportActivity;
import com.melnovik.cimp.ui.rehabcircle.beans.response.CardPostBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;
import com.melnovik.cimp.ui.rehabcircle.dao.KfbLabelDao;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.common.util.PhotoConstants;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rehab circle: the tab's posts by label and praise, writing a post, a post's details, reporting. */
@RunWith(RobolectricTestRunner.class)
public class RehabCircleTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.get();
        storeLabels(context);
    }

    /** Stores the server's labels as WelcomeActivity keeps them from initData. */
    static void storeLabels(Context context) {
        List<LabelBean> labels = new ArrayList<LabelBean>();
        for (Map<String, Object> row : TestServer.table("kfbLabels")) {
            LabelBean label = new LabelBean();
            label.setLabelCid((String) row.get("labelCid"));
            label.setLabelContent((String) row.get("labelContent"));
            // labelType is read as a Number and narrowed with intValue, since the table may hold
            // it as any numeric type.
            label.setLabelType(((Number) row.get("labelType")).intValue());
            labels.add(label);
        }
        new KfbLabelDao(context).saveKfbLabels(labels);
    }

    private static Map<String, Object> row(String table, String field, Object value) {
        for (Map<String, Object> r : TestServer.table(table)) {
            // Both sides are compared as strings, so the integer 2 and the string "2" match; the
            // first matching row wins and null means no row matched.
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                return r;
            }
        }
        return null;
    }

    private static TextView labelView(View parent, String text) {
        ArrayList<View> out = new ArrayList<View>();
        // findViewsWithText collects views whose text contains the given text, ignoring case, so
        // the first one is taken; null when no view shows it.
        parent.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.isEmpty() ? null : (TextView) out.get(0);
    }

    private static int childCount(ListView list) {
        // No adapter yet counts as zero rows, which keeps waitFor polling instead of throwing;
        // header and footer views are left out of the count.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The circle tab lists the posts, a label narrows them, and praise is stored and counted. */
    @Test
    public void circleTabListsPostsByLabelAndPraises() {
        TestServer.login(context);
        final HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        home.findViewById(R.id.homeMenuRehabCircleRelative).performClick();
        final ListView list = (ListView) home.findViewById(R.id.allPostListView);
        // At least two posts must show before the visitor cover is checked, so the tab has loaded
        // as the logged-in user.
        assertTrue(TestServer.waitFor(() -> childCount(list) >= 2));
        assertEquals(View.GONE, home.findViewById(R.id.rehabVisitorCover).getVisibility());

        // Tapping the label narrows the list to the one seed post carrying it, the post praised
        // below.
        labelView(home.findViewById(R.id.rehabLabelLinear), "求助").performClick();
        assertTrue(TestServer.waitFor(() -> childCount(list) == 1));
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("放疗后乏力怎么办", ((TextView) item.findViewById(R.id.postTitleTxt)).getText().toString());
        item.findViewById(R.id.postPraiseTxt).performClick();
        // Each poll builds a new row view from the adapter, so the praise count read reflects the
        // adapter's current data rather than the view made before the click.
        assertTrue(TestServer.waitFor(() -> "1".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.postPraiseTxt)).getText().toString())));
        // The praise must be stored as an encourages row for post c2, the post the label narrowed
        // to.
        assertTrue(row("encourages", "cardCid", "c2") != null);
    }

    /** The circle lists ten posts a page; scrolling to the end loads the rest and says all is loaded. */
    @Test
    public void circleLoadsNextPageAtTheEnd() {
        TestServer.login(context);
        List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
        // Ten posts by u1 under l3, with createDatetime values one apart, fill exactly the first
        // page of ten.
        for (int i = 0; i < 10; i++) {
            added.add(TestServer.get().insert("cards", com.melnovik.stubserver.StubServer.row("cardCid", "cp" + i,
                    "dispatcherCid", "u1", "labelCid", "l3", "cardTitle", "第" + i + "帖", "createDatetime", 1765100000000L + i, "deleted", 0)));
        }
        try {
            int live = 0;
            // total counts every post not flagged deleted, seed posts included; with two live seed
            // posts, for example, it is 12, so after the first page of ten the next page must
            // bring 2.
            for (Map<String, Object> r : TestServer.table("cards")) {
                live += "1".equals(String.valueOf(r.get("deleted"))) ? 0 : 1;
            }
            final int total = live;
            final HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
            home.findViewById(R.id.homeMenuRehabCircleRelative).performClick();
            final ListView list = (ListView) home.findViewById(R.id.allPostListView);
            assertTrue(TestServer.waitFor(() -> childCount(list) == 10));
            // Selecting the last entry scrolls to the end; once it is visible, the load-more
            // layout's scroll handler is called with the idle state, as a finished scroll would
            // call it.
            list.setSelection(list.getCount() - 1);
            assertTrue(TestServer.waitFor(() -> list.getLastVisiblePosition() >= list.getCount() - 1));
            ((LoadMoreLayout) home.findViewById(R.id.loadMoreLayout)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(TestServer.waitFor(() -> childCount(list) == total));
            // The last adapter entry is the end-of-list footer, which must now say that everything
            // is loaded.
            assertEquals("已全部加载", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString());
        } finally {
            // Removes the inserted rows even when an assertion fails, so only the seed posts
            // remain for the other tests.
            TestServer.table("cards").removeAll(added);
        }
    }

    /** Not logged in, the circle is covered and offers the login. */
    @Test
    public void visitorSeesCover() {
        // No login here: with the flag off the tab must show the cover, which may not exist until
        // the tab builds it, hence the null check in the wait.
        new UserPrefs(context).setLogin(false);
        final HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        home.findViewById(R.id.homeMenuRehabCircleRelative).performClick();
        assertTrue(TestServer.waitFor(() -> home.findViewById(R.id.rehabVisitorCover) != null
                && home.findViewById(R.id.rehabVisitorCover).getVisibility() == View.VISIBLE));
    }

    /** A post with a picked image is uploaded, stored with its label and image, and shown in the circle. */
    @Test
    public void sendPostWithImage() throws Exception {
        TestServer.login(context);
        // A real 20 by 20 PNG is written to the cache so the editor finds an existing image file
        // at the picked path.
        File png = new File(context.getCacheDir(), "pick.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(png);
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final PatientSendPostsV270Activity send = sendWithPicked(png);
        // the picked image is prepared on AsyncTask's serial executor, which other screens share:
        // until it is in the grid, a typed title alone enables sending (without the image)
        final GridView grid = (GridView) send.findViewById(R.id.postImgGridView);
        // The grid holds one entry besides the images, as the failed-copy test shows with a count
        // of 1, so 2 means the picked image is in.
        assertTrue(TestServer.waitFor(() -> grid.getAdapter().getCount() == 2));
        ((EditText) send.findViewById(R.id.postTitleEdt)).setText("第一次发帖");
        ((EditText) send.findViewById(R.id.postContentEdt)).setText("大家好");
        final TextView sendBtn = (TextView) send.findViewById(R.id.sendPostBtn);
        // The send button's text turns blue once the post can be sent; waiting on it keeps the
        // click from racing the editor's own checks.
        assertTrue(TestServer.waitFor(() -> sendBtn.getCurrentTextColor() == context.getResources().getColor(R.color.blue)));
        sendBtn.performClick();
        assertTrue(TestServer.waitFor(() -> row("cards", "cardTitle", "第一次发帖") != null));
        Map<String, Object> card = row("cards", "cardTitle", "第一次发帖");
        // No label is picked in the editor, yet the card must be stored under l1 with exactly one
        // uploaded image URL.
        assertEquals("l1", card.get("labelCid"));
        assertEquals(1, ((List<?>) card.get("cardImgAccessUrls")).size());
    }

    /** A picked image that can't be copied is left out, with the warning shown on the screen. */
    @Test
    public void aPickedImageThatCannotBeCopiedIsLeftOutWithAWarning() {
        TestServer.login(context);
        // gone.png is never written, so the picked path has no file behind it.
        PatientSendPostsV270Activity send = sendWithPicked(new File(context.getCacheDir(), "gone.png"));
        assertTrue(TestServer.waitFor(() -> ShadowToast.getLatestToast() != null));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mtoast_text);
        assertEquals(context.getString(R.string.sdcard_has_no_space_string), toast.getText().toString());
        // Only the grid's non-image entry remains, so the editor goes on without the image.
        assertEquals(1, ((GridView) send.findViewById(R.id.postImgGridView)).getAdapter().getCount());
    }

    /** Opens the post screen as the picker leaves it when the one image at the path is chosen. */
    private PatientSendPostsV270Activity sendWithPicked(File image) {
        // PhotoConstants keeps the picker's selection in static lists shared by every test, so
        // they are cleared before one item is added and marked selected. The same path also goes
        // in the mSelectedImage extra, all before setup creates the editor.
        PhotoConstants.photoList.clear();
        PhotoConstants.photoSelect.clear();
        PhotoConstants.photoList.add(new PhotoConstants.PhotoItem(image.getPath()));
        PhotoConstants.photoSelect.add(PhotoConstants.photoList.get(0));
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(image.getPath());
        Intent intent = new Intent(context, PatientSendPostsV270Activity.class).putStringArrayListExtra("mSelectedImage", paths);
        return Robolectric.buildActivity(PatientSendPostsV270Activity.class, intent).setup().get();
    }

    /** A video shared into the circle shows its title and is stored with its link. */
    @Test
    public void sendPostWithSharedLink() {
        TestServer.login(context);
        // as the video page starts it
        Intent intent = new Intent(context, PatientSendPostsV270Activity.class)
                .putExtra(PatientSendPostsV270Activity.SHARE_URL, "http://127.0.0.1/v/1")
                .putExtra(PatientSendPostsV270Activity.SHARE_TITLE, "【青禾直播】康复操")
                .putExtra(PatientSendPostsV270Activity.SHARE_TYPE, PatientSendPostsV270Activity.SHARE_TYPE_VIDEO);
        PatientSendPostsV270Activity send = Robolectric.buildActivity(PatientSendPostsV270Activity.class, intent).setup().get();
        // The shared title must show as the post's link as soon as the editor is created.
        assertEquals("【青禾直播】康复操", ((TextView) send.findViewById(R.id.postLinkTxt)).getText().toString());
        ((EditText) send.findViewById(R.id.postTitleEdt)).setText("推荐一个视频");
        // Only a title is typed; the shared post is sent with no image or content.
        send.findViewById(R.id.sendPostBtn).performClick();
        assertTrue(TestServer.waitFor(() -> row("cards", "cardTitle", "推荐一个视频") != null));
        Map<String, Object> card = row("cards", "cardTitle", "推荐一个视频");
        // The card is taken out of the table before the assertions, so it is gone even if one
        // fails.
        TestServer.table("cards").remove(card);
        assertEquals("http://127.0.0.1/v/1", card.get("linkUrl"));
        assertEquals("【青禾直播】康复操", card.get("linkTitle"));
    }

    /** Details show the post; one's own comment is added and deleted; one's own post is deleted. */
    @Test
    public void detailsCommentAndDelete() {
        TestServer.login(context);
        // A post by u1, whom the test expects to be the logged-in user, is inserted so it can be
        // commented on and deleted.
        TestServer.get().insert("cards", com.melnovik.stubserver.StubServer.row("cardCid", "ct1", "dispatcherCid", "u1",
                "labelCid", "l3", "cardTitle", "今天复查", "cardContent", "指标正常", "createDatetime", 1765300000000L, "deleted", 0));
        // The cardBean extra carries just the post's cid.
        Intent intent = new Intent(context, PatientPostsdetailsActivity.class).putExtra("cardBean", "ct1");
        final PatientPostsdetailsActivity details = Robolectric.buildActivity(PatientPostsdetailsActivity.class, intent).setup().get();
        final ListView comments = (ListView) details.findViewById(R.id.commentListView);
        assertTrue(TestServer.waitFor(() -> ((TextView) details.findViewById(R.id.postDetailsTitleTxt)).length() > 0));
        assertEquals(View.VISIBLE, details.findViewById(R.id.postDetailsDeleteTxt).getVisibility());

        ((EditText) details.findViewById(R.id.commentPostContentEdt)).setText("谢谢大家");
        details.findViewById(R.id.commentSendBtn).performClick();
        assertTrue(TestServer.waitFor(() -> childCount(comments) == 1));
        // mine is the server's live reply row, so the later wait sees its deleted flag change
        // without another lookup.
        final Map<String, Object> mine = row("cardReplies", "replyContent", "谢谢大家");
        assertEquals("ct1", mine.get("cardCid"));

        // The long-click listener is called directly, with no view, on position 0, the only
        // comment; for one's own comment this deletes it.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        assertTrue(TestServer.waitFor(() -> "1".equals(String.valueOf(mine.get("deleted")))));

        details.findViewById(R.id.postDetailsDeleteTxt).performClick();
        // Deleting sets the post's deleted flag to 1 and keeps the row, so row still finds it.
        assertTrue(TestServer.waitFor(() -> "1".equals(String.valueOf(row("cards", "cardCid", "ct1").get("deleted")))));
    }

    /** Clicking a comment replies to it: the reply is stored on that comment and listed. */
    @Test
    public void replyToComment() {
        TestServer.login(context);
        Intent intent = new Intent(context, PatientPostsdetailsActivity.class).putExtra("cardBean", "c2");
        final PatientPostsdetailsActivity details = Robolectric.buildActivity(PatientPostsdetailsActivity.class, intent).setup().get();
        final ListView comments = (ListView) details.findViewById(R.id.commentListView);
        // Post c2 starts with one seed comment, r1, which is the one replied to.
        assertTrue(TestServer.waitFor(() -> childCount(comments) == 1));
        // Clicking the comment makes it the reply target; the listener needs no row view.
        comments.performItemClick(null, 0, 0);
        ((EditText) details.findViewById(R.id.commentPostContentEdt)).setText("好的，谢谢医生");
        details.findViewById(R.id.commentSendBtn).performClick();
        assertTrue(TestServer.waitFor(() -> childCount(comments) == 2));
        Map<String, Object> mine = row("cardReplies", "replyContent", "好的，谢谢医生");
        TestServer.table("cardReplies").remove(mine);
        // A reply to a comment is stored with oldDataType 2 and that comment's cid in oldDataCid.
        assertEquals(2, mine.get("oldDataType"));
        assertEquals("r1", mine.get("oldDataCid"));
    }

    /** Another's post offers no delete. */
    @Test
    public void othersPostCannotBeDeleted() {
        TestServer.login(context);
        Intent intent = new Intent(context, PatientPostsdetailsActivity.class).putExtra("cardBean", "c1");
        final PatientPostsdetailsActivity details = Robolectric.buildActivity(PatientPostsdetailsActivity.class, intent).setup().get();
        assertTrue(TestServer.waitFor(() -> ((TextView) details.findViewById(R.id.postDetailsTitleTxt)).length() > 0));
        // c1 was posted by another user, so the delete option stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.postDetailsDeleteTxt).getVisibility());
    }

    /** A report is stored with the chosen reason. */
    @Test
    public void reportPostOnce() {
        TestServer.login(context);
        CardPostBean post = new CardPostBean();
        post.setCardCid("c1");
        post.setCardTitle("化疗期间的饮食");
        post.setDispatcherNickname("王明");
        // The screen receives the post as a bean with reportType 1; only the cid, title and
        // nickname are filled in.
        Intent intent = new Intent(context, ReportActivity.class).putExtra("reportDataBean", post).putExtra("reportType", 1);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ListView reasons = (ListView) report.findViewById(R.id.reportTypeListView);
        // Chooses the first reason, whose label the stored report must carry.
        reasons.performItemClick(null, 0, 0);
        report.findViewById(R.id.reportConfirmBtn).performClick();
        assertTrue(TestServer.waitFor(() -> row("reports", "reportDataCid", "c1") != null));
        assertEquals("广告", row("reports", "reportDataCid", "c1").get("reportLabelContent"));
    }

    /** An empty comment is refused on the screen and nothing reaches the server. */
    @Test
    public void emptyCommentRefused() {
        TestServer.login(context);
        int before = TestServer.table("cardReplies").size();
        Intent intent = new Intent(context, PatientPostsdetailsActivity.class).putExtra("cardBean", "c1");
        final PatientPostsdetailsActivity details = Robolectric.buildActivity(PatientPostsdetailsActivity.class, intent).setup().get();
        assertTrue(TestServer.waitFor(() -> ((TextView) details.findViewById(R.id.postDetailsTitleTxt)).length() > 0));
        ((EditText) details.findViewById(R.id.commentPostContentEdt)).setText("  ");
        details.findViewById(R.id.commentSendBtn).performClick();
        // Checked right after the click: the reply table must still hold the same number of rows.
        assertEquals(before, TestServer.table("cardReplies").size());
    }

    /** A deleted post opens no details: the screen closes. */
    @Test
    public void deletedPostCloses() {
        TestServer.login(context);
        // The post is inserted already flagged deleted, so opening it must close the details
        // screen.
        TestServer.get().insert("cards", com.melnovik.stubserver.StubServer.row("cardCid", "cdel", "dispatcherCid", "u1",
                "labelCid", "l3", "cardTitle", "x", "createDatetime", 1L, "deleted", 1));
        Intent intent = new Intent(context, PatientPostsdetailsActivity.class).putExtra("cardBean", "cdel");
        final PatientPostsdetailsActivity details = Robolectric.buildActivity(PatientPostsdetailsActivity.class, intent).setup().get();
        assertTrue(TestServer.waitFor(details::isFinishing));
    }
}
