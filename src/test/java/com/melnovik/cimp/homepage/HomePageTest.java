package com.melnovik.cimp.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindsStringBean;
import com.melnovik.cimp.ui.accountmanage.dao.SickKindLoader;
import com.melnovik.cimp.ui.helphand.activitys.NewsDetailActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsListActivity;
import com.melnovik.cimp.ui.homepage.activitys.DiagnosisPlanListActivity;
import com.melnovik.cimp.ui.homepage.activitys.EmesisPreventActivity;
import com.melnovik.cimp.ui.homepage.activitys.GuideActivity;
import com.melnovik.cimp.ui.homepage.activitys.LiuyeWebActivity;
import com.melnovik.cimp.ui.homepage.activitys.MuDuVideoWebActivity;
import com.melnovik.cimp.ui.homepage.activitys.SingleChoiceDiseaseActivity;
import com.melnovik.cimp.ui.homepage.cache.HomePageNewsCache;
import com.melnovik.cimp.ui.homepage.cache.PageDataCache;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private String cid;

    @Before
    public void setUp() {
        cid = (String) TestServer.login(RuntimeEnvironment.getApplication()).get("cid");
        TestServer.table("sickSubscriptions").clear();
    }

    /** The sickness chosen in the grid is subscribed on the server and becomes the user's. */
    @Test
    public void chooseDisease() {
        SingleChoiceDiseaseActivity activity = Robolectric.setupActivity(SingleChoiceDiseaseActivity.class);
        final RadioGroup kinds = (RadioGroup) activity.findViewById(R.id.singleDiseaseRg);
        final GridView grid = (GridView) activity.findViewById(R.id.singleDiseaseGv);
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return kinds.getChildCount() > 0;
            }
        }));
        ((android.widget.RadioButton) kinds.getChildAt(0)).setChecked(true);
        assertTrue(grid.getAdapter().getCount() > 1);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        final Map<String, Object> user = TestServer.get().find("users", "cid", cid);
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "s2".equals(user.get("sickKindCid"));
            }
        }));
        // the server stores the choice before its answer reaches the screen, which then closes
        final SingleChoiceDiseaseActivity screen = activity;
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return screen.isFinishing();
            }
        }));
        user.put("sickKindCid", "s1");
        user.put("sickKindName", "肺癌");
    }

    /** The plans of a sickness and column are listed; a plan opens on the news page. */
    @Test
    public void diagnosisPlans() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosisPlanListActivity.class);
        intent.putExtra("INTENT_FIRST_COLUMN_CID", "c1");
        intent.putExtra("INTENT_FIRST_SICK_CID", "s1");
        intent.putExtra("secondColName", "诊疗方案");
        DiagnosisPlanListActivity activity = Robolectric.buildActivity(DiagnosisPlanListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.baseListView);
        assertTrue(TestServer.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 3;
            }
        }));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The guide shows its pages, the go button on the last one only; skipping goes on to the home screen. */
    @Test
    public void guide() {
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        View go = activity.findViewById(R.id.ibtn_goto);
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(4);
        assertEquals(View.VISIBLE, go.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.GONE, go.getVisibility());
        activity.findViewById(R.id.ibisenv).performClick();
        assertEquals(HomeFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The web page screens open the page they are given. */
    @Test
    public void webPage() {
        String url = TestServer.get().base() + "/ly/json/hzd/sy/article/B1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiuyeWebActivity.class).putExtra("url", url);
        LiuyeWebActivity activity = Robolectric.buildActivity(LiuyeWebActivity.class, intent).setup().get();
        android.webkit.WebView web = activity.findViewById(R.id.leaveMessageWB);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // a link to another site opens outside, away from the page's bridge; one on the same site loads here
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/x.html");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "?p=2");
        assertEquals(url + "?p=2", shadowOf(web).getLastLoadedUrl());
        // the vomiting page of a course entry, as the course list opens it
        intent = new Intent(RuntimeEnvironment.getApplication(), EmesisPreventActivity.class)
                .putExtra("INTENT_IS_FROM_COURSE", true).putExtra("INTENT_URL_FROM_COURSE", url);
        EmesisPreventActivity emesis = Robolectric.buildActivity(EmesisPreventActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) emesis.findViewById(R.id.emesisPreventWB)).getLastLoadedUrl());
    }

    /**
     * The home tab shows the news pages in the banner and the columns and articles of the user's
     * sickness, keeps both in the local caches; an article opens on the news page, a column on its
     * news list.
     */
    @Test
    public void homeTab() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            HomeFragmentActivity home = openHomeTab(context);
            final ViewGroup config = (ViewGroup) home.findViewById(R.id.homepage_config_layout);
            final ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.cb_index_picture_carousel)).getChildAt(0);
            final PageDataCache pages = new PageDataCache(context);
            final HomePageNewsCache news = new HomePageNewsCache(context);
            // two columns: a head, their articles (two and one) and a "more" row each
            assertTrue(TestServer.waitFor(() -> config.getChildCount() == 7 && banner.getAdapter() != null
                    && banner.getAdapter().getCount() == 2 && news.count() > 0
                    && pages.getDataByTag("MainSicknessFragments1").contains("肺癌早期筛查要点")));
            assertEquals("肺癌", ((TextView) home.findViewById(R.id.sickName)).getText().toString());
            config.getChildAt(1).performClick();
            assertEquals("A1", shadowOf(home).getNextStartedActivity().getStringExtra("articleCid"));
            // a column's head opens its news list, whose articles open on the news page
            config.getChildAt(0).findViewById(R.id.all_layout_main_sickness_relative).performClick();
            NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            assertEquals(TestServer.get().base() + "/ly/json/hzd/sy/list/SC1.html",
                    shadowOf((android.webkit.WebView) list.findViewById(R.id.baseWebView)).getLastLoadedUrl());
            assertEquals("肺癌资讯", ((TextView) list.findViewById(R.id.titleTv)).getText().toString());
            list.getArctitleDetails("A2", "肺癌术后饮食", "", "", "", "肺癌资讯", "http://127.0.0.1/A2.html");
            assertEquals(NewsDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        } finally {
            new UserInfoDao(context).deleteAll();
        }
    }

    /** Another sickness chosen in the tab's dialog shows its columns and stays the choice. */
    @Test
    public void homeTabChoosesSickness() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            HomeFragmentActivity home = openHomeTab(context);
            final ViewGroup config = (ViewGroup) home.findViewById(R.id.homepage_config_layout);
            assertTrue(TestServer.waitFor(() -> config.getChildCount() == 7));
            home.findViewById(R.id.homepage_select_sick_layout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView kinds = (ListView) dialog.findViewById(R.id.sickLV);
            ListView sicks = (ListView) dialog.findViewById(R.id.sickSecondLV);
            // the first kind is the added "全部病种"; "其他" is the seed's third
            kinds.performItemClick(null, 3, 3);
            assertEquals(1, sicks.getAdapter().getCount());
            sicks.performItemClick(null, 0, 0);
            assertTrue(TestServer.waitFor(() -> config.getChildCount() == 3));
            assertEquals("其他疾病", ((TextView) home.findViewById(R.id.sickName)).getText().toString());
            assertEquals("s9", new UserPrefs(context).getLastSelectedBSickKindCid());
        } finally {
            new UserInfoDao(context).deleteAll();
        }
    }

    /** Logs in with the seed user (肺癌) stored as the login and the welcome screen store it, and opens the home tab. */
    private HomeFragmentActivity openHomeTab(Context context) {
        Gson gson = new Gson();
        new UserInfoDao(context).replace(gson.fromJson(gson.toJson(TestServer.get().find("users", "cid", cid)), UserInfo.class));
        SicknessKindsStringBean kinds = new SicknessKindsStringBean();
        kinds.setSicknessKindList(gson.toJson(Collections.singletonMap("sicknessKinds", TestServer.table("sicknessKinds"))));
        new SickKindLoader(context).saveSicknessKindList(kinds);
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        home.findViewById(R.id.homeMenuMainRelative).performClick();
        return home;
    }

    /** Opening a pushed notification marks the message read on the server. */
    @Test
    public void laserMessageMarkedRead() {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.MSG_ID", "m1");
        push.putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"cim.text\",\"msgTitle\":\"复查提醒\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        final Map<String, Object>[] msg = new Map[1];
        assertTrue(TestServer.waitFor(() -> (msg[0] = TestServer.get().find("laserMsgs", "cid", "m1")) != null
                && "1".equals(String.valueOf(msg[0].get("read")))));
        assertEquals(cid, msg[0].get("userCid"));
        TestServer.table("laserMsgs").clear();
    }

    /** A logged-in user's video asks the server for the watch status and loads the page it gives. */
    @Test
    public void watchStatus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuDuVideoWebActivity.class);
        intent.putExtra("INTENT_MUDUVIDEO_ID", 1);
        intent.putExtra("INTENT_MUDU_VIDEO_NAME", "肺癌康复讲座");
        intent.putExtra("INTENT_MUDU_URL", TestServer.get().base() + "/ly/json/hzd/sy/video/V1.html?id=1");
        MuDuVideoWebActivity activity = Robolectric.buildActivity(MuDuVideoWebActivity.class, intent).setup().get();
        final android.webkit.WebView web = ((tv.mudu.plyer.WebView) activity.findViewById(R.id.muduWebView)).getView();
        assertTrue(TestServer.waitFor(() -> "http://127.0.0.1:18766/ly/json/hzd/sy/video/V1.html".equals(shadowOf(web).getLastLoadedUrl())));
        assertEquals(cid, TestServer.get().find("videoWatches", "videoId", "1").get("userCid"));
        TestServer.table("videoWatches").clear();
    }
}
