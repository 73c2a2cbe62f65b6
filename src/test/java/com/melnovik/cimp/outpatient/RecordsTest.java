/*
 * Tests the outpatient course record screens on Robolectric against the TestServer stub, logging
 * in before each test. A check record that is typed and saved must appear as the next
 * caseHistories row. It must also come back in the result intent as a DataBean with the same
 * casehisCid, and a save with no content must add no row. Editing a prescription changes the
 * seeded row ch3 and echoes the list position back. The trend chart screen must build at least one
 * chart for the option it receives.
 */
package com.melnovik.cimp.outpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.outpatient.activitys.CheckRecordActivity;
import com.melnovik.cimp.ui.outpatient.activitys.LineViewCheckedActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PrescriptionMedicationActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.CasePageCourseRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The patient's records: adding and editing course records, and an indicator's trend chart. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Before
    public void logIn() {
        // Each test starts with a logged-in session, since the screens save and load through the
        // stub.
        TestServer.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void addCheckRecordIsStoredAndHandedBack() {
        // Taken before the screen opens; it is both the size expected if nothing is added and the
        // index the newly appended row takes.
        int before = TestServer.table("caseHistories").size();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CheckRecordActivity.class);
        // isAddComming marks the screen as adding a record; emptyContentIsRefused opens it without
        // this extra.
        i.putExtra("isAddComming", true);
        final CheckRecordActivity a = Robolectric.buildActivity(CheckRecordActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.recordContentEt)).setText("血常规正常");
        a.findViewById(R.id.recordSaveBtn).performClick();
        // Waiting for the screen to finish marks the save as done before the table is read.
        assertTrue(TestServer.waitFor(() -> a.isFinishing()));
        Map<String, Object> row = TestServer.table("caseHistories").get(before);
        assertEquals("血常规正常", row.get("note"));
        // The check record screen stores casehisType 2; the prescription test works on a row of
        // type 3.
        assertEquals(2, ((Number) row.get("casehisType")).intValue());
        // The result intent carries the saved record as a DataBean under INTENT_COURSE_DATA_BEAN,
        // the same key the edit test uses to pass a bean in.
        CourseListRespBean.ResultJsonBean.DataBean back = (CourseListRespBean.ResultJsonBean.DataBean)
                shadowOf(a).getResultIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN");
        assertEquals(row.get("casehisCid"), back.getCasehisCid());
        // Removed so later tests that count caseHistories start from the seeded size.
        TestServer.table("caseHistories").remove(row);
    }

    @Test
    public void emptyContentIsRefused() {
        int before = TestServer.table("caseHistories").size();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CheckRecordActivity.class);
        // Neither the isAddComming extra nor any content is given before save is clicked.
        CheckRecordActivity a = Robolectric.buildActivity(CheckRecordActivity.class, i).setup().get();
        a.findViewById(R.id.recordSaveBtn).performClick();
        // The condition never holds and the result is ignored, so the call only lets pending work
        // run before the count is compared.
        TestServer.waitFor(() -> false);
        // An unchanged count shows the empty save sent nothing.
        assertEquals(before, TestServer.table("caseHistories").size());
    }

    @Test
    public void editPrescriptionChangesTheStoredMedicine() {
        // The bean names the seeded row ch3 with type 3; the screen edits the row with that cid.
        CourseListRespBean.ResultJsonBean.DataBean bean = new CourseListRespBean.ResultJsonBean.DataBean();
        bean.setCasehisCid("ch3");
        bean.setCasehisType(3);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PrescriptionMedicationActivity.class);
        i.putExtra("INTENT_COURSE_DATA_BEAN", bean);
        // Position 2 has to come back unchanged in the result intent, checked at the end.
        i.putExtra("INTENT_EDIT_POSITION", 2);
        final PrescriptionMedicationActivity a = Robolectric.buildActivity(PrescriptionMedicationActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.recordMedicineEt)).setText("奥希替尼");
        ((EditText) a.findViewById(R.id.recordContentEt)).setText("每日一次");
        a.findViewById(R.id.recordSaveBtn).performClick();
        // Finishing marks the save as done before the row is fetched.
        assertTrue(TestServer.waitFor(() -> a.isFinishing()));
        Map<String, Object> row = TestServer.get().find("caseHistories", "casehisCid", "ch3");
        // String.valueOf turns medicinalList into text whether it is stored as a string or a list,
        // so the medicine name is found either way.
        assertTrue(String.valueOf(row.get("medicinalList")).contains("奥希替尼"));
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("INTENT_EDIT_POSITION", -1));
    }

    @Test
    public void trendChartShowsTheOptionsIndicators() {
        CasePageCourseRespBean.ResultJsonBean.DataBean.CheckedOptionListBean option = new CasePageCourseRespBean.ResultJsonBean.DataBean.CheckedOptionListBean();
        option.setCheckOptionCid("co1");
        option.setCheckOptionName("血常规");
        List<CasePageCourseRespBean.ResultJsonBean.DataBean.CheckedOptionListBean> options = new ArrayList<>();
        options.add(option);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LineViewCheckedActivity.class);
        // The cast selects the putExtra(String, Serializable) overload; ArrayList is Serializable,
        // and the list goes under the same key the other screens use for a single bean.
        i.putExtra("INTENT_COURSE_DATA_BEAN", (Serializable) options);
        final Activity a = Robolectric.buildActivity(LineViewCheckedActivity.class, i).setup().get();
        // Charts are added after loading, so the test polls until chartList has a child; the null
        // check keeps a poll from throwing if the view is not found.
        assertTrue(TestServer.waitFor(() -> {
            LinearLayout charts = (LinearLayout) a.findViewById(R.id.chartList);
            return charts != null && charts.getChildCount() > 0;
        }));
        // A chart item view in the window shows an actual line chart was inflated, not only an
        // empty container.
        assertNotNull(a.findViewById(R.id.line_chart_view_item));
    }
}
