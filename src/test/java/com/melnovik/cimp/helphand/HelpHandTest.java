/*
 * Tests the help-hand screens: collecting a news article and listing the collects, the handbook
 * web pages and collecting a handbook article, the expert appointment form, and the page without a
 * title bar. Before each test, the user logs in and the newsCollects, helperCollects and
 * expertSubscribes tables are emptied, so any row found there was written by that test. Server
 * writes are awaited with TestServer.waitFor, because the rows show up after the triggering call
 * returns.
 */
package com.melnovik.cimp.helphand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.helphand.activitys.AppointmentOfExpertsActivity;
import com.melnovik.cimp.ui.helphand.activitys.AppointmentOfExpertsImgActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsCollectListActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsDetailActivity;
import com.melnovik.cimp.ui.helphand.activitys.NoTitleWebViewActivity;
import com.melnovik.cimp.ui.helphand.activitys.RecoveryHandBookActivity;
import com.melnovik.cimp.ui.helphand.activitys.RehabilitationHandbookActivity;
import com.melnovik.cimp.ui.helphand.beans.response.NewsCollectListResBean;
import com.melnovik.cimp.ui.homepage.beans.response.HomePagePartRespBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpHandTest {

    /**
     * The logged-in user's cid, used to check that stored rows belong to this user.
     */
    private String cid;

    @Before
    public void setUp() {
        // login returns the user's row, and only its cid is kept.
        cid = (String) TestServer.login(RuntimeEnvironment.getApplication()).get("cid");
        // The three tables are emptied so that the non-empty checks below see only this test's
        // writes.
        TestServer.table("newsCollects").clear();
        TestServer.table("helperCollects").clear();
        TestServer.table("expertSubscribes").clear();
    }

    /** The collect button of a news page stores the article; the collected list shows it. */
    @Test
    public void collectNewsAndList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        // The page URL lies under the test server's base, so the web view loads from the same
        // server.
        intent.putExtra("webUrl", TestServer.get().base() + "/ly/json/hzd/sy/article/B1.html");
        intent.putExtra("articleCid", "B1");
        intent.putExtra("articleTitle", "关注肺部健康");
        intent.putExtra("columnName", "健康资讯");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Calls the collect handler directly instead of clicking the button.
        detail.onMsgButtonClick();
        final List<Map<String, Object>> collects = TestServer.table("newsCollects");
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !collects.isEmpty();
            }
        }));
        // The stored collect must belong to the logged-in user.
        assertEquals(cid, collects.get(0).get("accountCid"));

        NewsCollectListActivity list = Robolectric.setupActivity(NewsCollectListActivity.class);
        final ListView listView = (ListView) list.findViewById(R.id.homepageCollectListView);
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The list counts as ready only when its first item is a collect-list data bean,
                // not merely when some item is present.
                return listView.getAdapter() != null && listView.getAdapter().getCount() > 0
                        && listView.getAdapter().getItem(0) instanceof NewsCollectListResBean.ResultJson.Data;
            }
        }));
    }

    /** The handbook opens the chosen column's page; an article of a handbook is collected. */
    @Test
    public void handbooks() {
        ArrayList<HomePagePartRespBean.Columns> columns = new ArrayList<HomePagePartRespBean.Columns>();
        for (String name : new String[]{"饮食", "运动"}) {
            HomePagePartRespBean.Columns c = new HomePagePartRespBean.Columns();
            c.setColumnName(name);
            // Each column's URL lies under the server's base; the two columns go in a Bundle as a
            // serializable list, with position 1 marking the chosen one.
            c.setColumnUrl(TestServer.get().base() + "/ly/json/hzd/sy/handbook/" + name + ".html");
            columns.add(c);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", columns);
        bundle.putInt("position", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RehabilitationHandbookActivity.class);
        intent.putExtra("bundle", bundle);
        RehabilitationHandbookActivity handbook = Robolectric.buildActivity(RehabilitationHandbookActivity.class, intent).setup().get();
        android.webkit.WebView web = handbook.findViewById(R.id.baseWebView);
        // The handbook first loads the column at position 1.
        assertEquals(columns.get(1).getColumnUrl(), shadowOf(web).getLastLoadedUrl());
        // a link to another site opens outside, away from the page's bridges; one on the same site loads here
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/x.html");
        // A link to another host starts an ACTION_VIEW intent and leaves the loaded page
        // unchanged.
        assertEquals(Intent.ACTION_VIEW, shadowOf(handbook).getNextStartedActivity().getAction());
        assertEquals(columns.get(1).getColumnUrl(), shadowOf(web).getLastLoadedUrl());
        // A link to the first column's URL is loaded in this same web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, columns.get(0).getColumnUrl());
        assertEquals(columns.get(0).getColumnUrl(), shadowOf(web).getLastLoadedUrl());

        Intent recovery = new Intent(RuntimeEnvironment.getApplication(), RecoveryHandBookActivity.class);
        recovery.putExtra("webUrl", TestServer.get().base() + "/ly/json/hzd/sy/handbook/index.html");
        RecoveryHandBookActivity book = Robolectric.buildActivity(RecoveryHandBookActivity.class, recovery).setup().get();
        // Calls the collect bridge directly with the handbook id, title, URL and two numbers; the
        // stored row's helperCid must then be h1.
        book.doHandHelpCollect("h1", "术后饮食", "http://127.0.0.1/h1.html", 1, 2);
        final List<Map<String, Object>> collects = TestServer.table("helperCollects");
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !collects.isEmpty();
            }
        }));
        assertEquals("h1", collects.get(0).get("helperCid"));
    }

    /**
     * The intro screen opens the form, which hides the tip to complete one's records when they are
     * complete; a phone that is not eleven digits is refused; a complete form is stored and its
     * success shown.
     */
    @Test
    public void appointmentOfExperts() {
        AppointmentOfExpertsImgActivity intro = Robolectric.setupActivity(AppointmentOfExpertsImgActivity.class);
        intro.findViewById(R.id.expertsNowBtn).performClick();
        AppointmentOfExpertsActivity activity = Robolectric.buildActivity(AppointmentOfExpertsActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        final android.view.View tip = activity.findViewById(R.id.tv_helphand_message_tip);
        // The tip ends hidden because the logged-in user's records are complete; the test waits
        // because that is known only from the server's answer.
        assertTrue(TestServer.waitFor(() -> tip.getVisibility() == android.view.View.GONE));
        ((EditText) activity.findViewById(R.id.ed_patient_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.ed_doctor_phone)).setText("1380000");
        activity.findViewById(R.id.btn_experts).performClick();
        // Idles the main looper so any posted work finishes before the check that nothing was
        // stored for the seven-digit phone.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TestServer.table("expertSubscribes").isEmpty());

        ((EditText) activity.findViewById(R.id.ed_doctor_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.ed_expect_location)).setText("北京");
        // With an eleven-digit phone and a location filled in, the form is sent.
        activity.findViewById(R.id.btn_experts).performClick();
        final List<Map<String, Object>> rows = TestServer.table("expertSubscribes");
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !rows.isEmpty();
            }
        }));
        // The stored row keeps the typed location as subscribeAddr.
        assertEquals("北京", rows.get(0).get("subscribeAddr"));
        final String success = activity.getString(R.string.experts_success);
        // The success text shows in a custom toast view, so it is read from that view's
        // mtoast_text child.
        assertTrue(TestServer.waitFor(() -> success.equals(((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.mtoast_text)).getText().toString())));
    }

    /** The page without a title bar shows the page it is given; an article the page picks opens the same way. */
    @Test
    public void noTitleWebPage() {
        String url = TestServer.get().base() + "/ly/json/hzd/sy/handbook/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoTitleWebViewActivity.class).putExtra("webUrl", url);
        NoTitleWebViewActivity page = Robolectric.buildActivity(NoTitleWebViewActivity.class, intent).setup().get();
        // The page loads exactly the webUrl extra it was given.
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.webView.isShown());
        assertTrue(!page.titleBar.isShown());
        // The last argument is the article's URL; picking the article starts this same activity
        // class with that URL as webUrl.
        page.getArctitleDetails("h1", "术后饮食", "", "", "", "饮食", "http://127.0.0.1/h1.html");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NoTitleWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h1.html", next.getStringExtra("webUrl"));
    }
}
