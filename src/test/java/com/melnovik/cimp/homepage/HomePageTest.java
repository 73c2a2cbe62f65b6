package com.melnovik.cimp.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.helphand.activitys.NewsDetailActivity;
import com.melnovik.cimp.ui.homepage.activitys.DiagnosisPlanListActivity;
import com.melnovik.cimp.ui.homepage.activitys.GuideActivity;
import com.melnovik.cimp.ui.homepage.activitys.LiuyeWebActivity;
import com.melnovik.cimp.ui.homepage.activitys.SingleChoiceDiseaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** The guide shows its pages; skipping goes on to the home screen. */
    @Test
    public void guide() {
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(5, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.guide_viewpager)).getAdapter().getCount());
        activity.findViewById(R.id.ibisenv).performClick();
        assertEquals(HomeFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A web page screen opens the page it is given. */
    @Test
    public void webPage() {
        String url = TestServer.get().base() + "/ly/json/hzd/sy/article/B1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiuyeWebActivity.class).putExtra("url", url);
        LiuyeWebActivity activity = Robolectric.buildActivity(LiuyeWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) activity.findViewById(R.id.leaveMessageWB)).getLastLoadedUrl());
    }
}
