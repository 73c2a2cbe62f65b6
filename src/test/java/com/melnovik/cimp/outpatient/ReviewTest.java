/*
 * Tests the review screens against the TestServer stub, all built on the seeded recheck row rc1
 * and advice adv1. Before each test the row is copied to JSON and a static dialog reference is
 * cleared. After each test the row is emptied and refilled from that copy, so the status, content
 * and comments a test writes do not leak. submitScreen opens the submit screen as the advice list
 * does, and typeIndicator fills its first indicator. The tests submit or refuse a value, add an
 * album image after a simulated process restart, and read the submitted result, the doctor's
 * comments and the visit record.
 */
package com.melnovik.cimp.outpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.outpatient.activitys.PatientReviewRecordActivity;
import com.melnovik.cimp.ui.outpatient.activitys.ReadReviewActivity;
import com.melnovik.cimp.ui.outpatient.activitys.ReviewInfoSubmitActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A review: submitted with its indicator values and album images, refused with a malformed value, read with the doctor's comments, its record. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    Application app;
    /**
     * JSON text of rc1 taken before each test; restoreTheReview needs nothing else to put the row
     * back.
     */
    String seedRow;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
        // Taken after login, while rc1 still holds its seed values; as a string it cannot change
        // when tests later write to the row's map.
        seedRow = new Gson().toJson(recheck());
        // The field is static, so a dialog recorded by an earlier test in the same run would
        // otherwise still be held here.
        DialogUtil.currentDialog = null;
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreTheReview() {
        // Clearing and then refilling keeps the same map object recheck returns, and it drops keys
        // a test added, such as commentList or uploadImgList.
        Map<String, Object> row = recheck();
        row.clear();
        // Gson reads numbers into a raw Map as Double, so after a restore checkStatus is a Double;
        // the tests therefore read it through Number.
        row.putAll(new Gson().fromJson(seedRow, Map.class));
    }

    static Map<String, Object> recheck() {
        // rc1 is the one recheck every test here writes to or reads from.
        return TestServer.get().find("rechecks", "checkCid", "rc1");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The review screen as the advice list opens it, once its input part shows. */
    ReviewInfoSubmitActivity submitScreen() {
        // checkId, doaCid and adviceType 3 are the extras this screen is opened with from the
        // advice list; reviewReportIsReadWithTheDoctorsComments builds advice adv1 with the same
        // type and busiCid rc1.
        Intent i = new Intent(app, ReviewInfoSubmitActivity.class).putExtra("checkId", "rc1").putExtra("doaCid", "adv1").putExtra("adviceType", 3);
        final ReviewInfoSubmitActivity a = Robolectric.buildActivity(ReviewInfoSubmitActivity.class, i).setup().get();
        // voteEt belongs to the input part, which appears only after the review loads;
        // submittedReviewShowsItsResultAndComments shows it absent once checkStatus is 1.
        assertTrue(TestServer.waitFor(() -> a.findViewById(R.id.voteEt) != null));
        // The doctor's name comes from the seeded review, read through the decor view so any part
        // of the window is searched.
        assertEquals("李医生", text(a.getWindow().getDecorView(), R.id.doctorNameTv));
        return a;
    }

    /** Types the value of the first indicator row of the input list. */
    static void typeIndicator(Activity a, String value) {
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandablelistview_indicator);
        // The row is built by the adapter for group 0, child 0 with no view to recycle, rather
        // than found among the list's laid-out children.
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        ((EditText) row.findViewById(R.id.input_et)).setText(value);
    }

    @Test
    public void reviewIsSubmittedWithItsIndicatorValue() {
        ReviewInfoSubmitActivity a = submitScreen();
        typeIndicator(a, "6.1");
        ((EditText) a.findViewById(R.id.voteEt)).setText("复查结果正常");
        a.findViewById(R.id.submitBtn).performClick();
        // checkStatus going from 0 to 1 is the sign the submit reached the stub, so the content
        // and indicators are read only after it.
        assertTrue(TestServer.waitFor(() -> ((Number) recheck().get("checkStatus")).intValue() == 1));
        assertEquals("复查结果正常", recheck().get("checkContent"));
        // The indicator list is checked as JSON text, so 6.1 is found wherever it sits in the
        // nested structure.
        assertTrue(new Gson().toJson(recheck().get("indicatorCheckList")).contains("6.1"));
        assertTrue(TestServer.waitFor(() -> ShadowToast.getLatestToast() != null));
        // The toast uses a custom view, so its text is read from mtoast_text in that view.
        assertEquals(a.getString(R.string.review_toast_submit_success_string), text(ShadowToast.getLatestToast().getView(), R.id.mtoast_text));
    }

    /** An album image is added to the review even when the app's process was recreated while the album was open. */
    @Test
    public void albumImagePickedAfterTheProcessWasRecreatedIsAdded() throws Exception {
        ReviewInfoSubmitActivity a = submitScreen();
        final GridView grid = a.findViewById(R.id.reviewImgGv);
        // The count is kept so exactly one more cell can be expected; the last cell, count - 1, is
        // the one clicked to add an image.
        final int count = grid.getAdapter().getCount();
        grid.performItemClick(null, count - 1, 0);
        // Item 1 of the chooser dialog is the choice that starts the album pick whose intent is
        // read next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        // a new process has none of the photo helper's static state
        ReflectionHelpers.setStaticField(ShowPhotoUtil.class, "context", null);
        // A real 20 by 20 PNG in the cache directory gives the result a file URI with decodable
        // image data.
        File png = new File(app.getCacheDir(), "review.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The album's answer is delivered to the activity with the same intent it started, as a
        // returning pick would be.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // One more cell in the grid shows the picked image was added despite the cleared static
        // state.
        assertTrue(TestServer.waitFor(() -> grid.getAdapter().getCount() == count + 1));
    }

    @Test
    public void malformedIndicatorValueIsRefused() {
        ReviewInfoSubmitActivity a = submitScreen();
        // 6..1 has two dots and so is not a number; the submit must refuse it.
        typeIndicator(a, "6..1");
        // Reset so the dialog read next is the one this submit opens.
        ShadowDialog.reset();
        a.findViewById(R.id.submitBtn).performClick();
        // The refusal appears in a dialog; its content view holds the message.
        assertEquals("数据格式不正确！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        // Running the main looper's pending tasks gives any posted submit its chance before
        // checkStatus is checked to still be 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((Number) recheck().get("checkStatus")).intValue());
    }

    @Test
    public void reviewReportIsReadWithTheDoctorsComments() {
        List<Object> comments = new ArrayList<>();
        // One comment with userType 1 is seeded; the message count and the message list must both
        // show exactly 1.
        comments.add(StubServer.row("userName", "李医生", "userType", 1, "userComment", "指标正常，继续观察", "createTime", 1763000000000L));
        recheck().put("checkStatus", 1);
        recheck().put("checkContent", "结果正常");
        recheck().put("commentList", comments);
        List<Object> images = new ArrayList<>();
        // The one image entry is a URL under CommonConstants.SERVER; it must become a single child
        // of layout_image_container.
        images.add(com.melnovik.common.util.CommonConstants.SERVER + "/upload/review1.png");
        recheck().put("uploadImgList", images);
        // The advice names rc1 through busiCid and adv1 through cid, with type 3 as in
        // submitScreen.
        DoctorAdviceListQueryResultVo advice = new DoctorAdviceListQueryResultVo();
        advice.setCid("adv1");
        advice.setBusiCid("rc1");
        advice.setDoctorAdviceType(3);
        final ReadReviewActivity a = Robolectric.buildActivity(ReadReviewActivity.class,
                new Intent(app, ReadReviewActivity.class).putExtra("adviceObj", advice)).setup().get();
        final View root = a.getWindow().getDecorView();
        // The result text appears only after loading, so the test waits for it before counting
        // messages and images.
        assertTrue(TestServer.waitFor(() -> "结果正常".equals(text(root, R.id.tv_review_result))));
        assertEquals("1", text(root, R.id.tv_msg_count));
        ListView messages = (ListView) a.findViewById(R.id.mlv_message);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.layout_image_container)).getChildCount());
        // Opening the report sets isRead on advice adv1; the flag is removed by hand because
        // @After restores only the recheck row.
        assertTrue(TestServer.waitFor(() -> TestServer.get().find("advices", "cid", "adv1").get("isRead") != null));
        TestServer.get().find("advices", "cid", "adv1").remove("isRead");
    }

    @Test
    public void submittedReviewShowsItsResultAndComments() {
        List<Object> comments = new ArrayList<>();
        comments.add(StubServer.row("userName", "李医生", "userType", 1, "userComment", "继续观察", "createTime", 1763000000000L));
        recheck().put("checkStatus", 1);
        recheck().put("checkContent", "结果正常");
        recheck().put("checkReplyDate", 1762600000000L);
        recheck().put("commentList", comments);
        // Only checkId is passed; with checkStatus already 1, the screen shows the result instead
        // of the input part.
        final ReviewInfoSubmitActivity a = Robolectric.buildActivity(ReviewInfoSubmitActivity.class,
                new Intent(app, ReviewInfoSubmitActivity.class).putExtra("checkId", "rc1")).setup().get();
        assertTrue(TestServer.waitFor(() -> a.findViewById(R.id.reviewSituationTv) != null));
        assertEquals("结果正常", text(a.getWindow().getDecorView(), R.id.reviewSituationTv));
        assertEquals(1, ((ListView) a.findViewById(R.id.messageLv)).getAdapter().getCount());
        // With one comment present, the zanwuneirongTxt view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.zanwuneirongTxt).getVisibility());
        // No voteEt means the input part was never added to a submitted review.
        assertTrue(a.findViewById(R.id.voteEt) == null);
    }

    @Test
    public void reviewRecordShowsTheVisitAndItsChecks() {
        final PatientReviewRecordActivity a = Robolectric.buildActivity(PatientReviewRecordActivity.class,
                new Intent(app, PatientReviewRecordActivity.class).putExtra("reviewId", "rc1")).setup().get();
        final View root = a.getWindow().getDecorView();
        // The hospital appears after loading, so the wait is on it; the doctor and department are
        // read from the same loaded visit.
        assertTrue(TestServer.waitFor(() -> "第一人民医院".equals(text(root, R.id.tv_review_hospital))));
        assertEquals("李医生", text(root, R.id.tv_review_doctor));
        assertEquals("肿瘤科", text(root, R.id.tv_review_departments));
        ViewGroup checks = (ViewGroup) a.findViewById(R.id.flow_pathologic_diagnosis_check_item);
        // The first child of the check flow layout is the seeded check's name.
        assertEquals("血常规", ((TextView) checks.getChildAt(0)).getText().toString());
    }
}
