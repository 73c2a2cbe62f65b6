/*
 * Robolectric tests drive the patient overview, the course-of-disease list with its add dialogs
 * and trend chart, and the basic-condition screen against a stub server, then check both what each
 * screen shows and what the server stores. Each test starts logged in, with the local user info
 * replaced by the server's patient and the shared dialog slot cleared. After each test the
 * profiles table is emptied and the case histories that the add tests write are removed by their
 * note, so seed rows stay and tests don't see each other's writes. Asynchronous results are
 * awaited by polling a condition through TestServer.waitFor. The course() helper opens the course
 * screen and returns once its list holds every server record for u1.
 */
package com.melnovik.cimp.outpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.outpatient.activitys.BasicDiseaseConditionActivity;
import com.melnovik.cimp.ui.outpatient.activitys.CheckRecordActivity;
import com.melnovik.cimp.ui.outpatient.activitys.DiagnosisTreatmentRecordActivity;
import com.melnovik.cimp.ui.outpatient.activitys.LineViewCheckedActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientInformationActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.CourseProfileDao;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.linechatview.beans.PageViewData;
import com.melnovik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The patient's overview, the course of disease (list, header, add, delete, dialogs, a check's indicator value in the trend) and the basic condition. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    Application app;
    /** The seed patient as the server holds it now (other classes may have changed its name or sickness kind). */
    Map<String, Object> user;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        user = TestServer.login(app);
        // A Gson round trip (map to JSON to bean) turns the server's map into a UserInfo, so the
        // locally stored patient matches what the server holds at this moment.
        new UserInfoDao(app).replace(gson.fromJson(gson.toJson(user), UserInfo.class));
        // The field is static and outlives a test; clearing it means no test starts with a dialog
        // left over from the one before.
        DialogUtil.currentDialog = null;
    }

    @After
    public void dropWrites() {
        // Profiles are cleared whole, but case histories are removed only by the notes the add and
        // online-consult tests write, so the seed records that course() counts stay.
        TestServer.table("courseProfiles").clear();
        TestServer.table("caseHistories").removeAll(TestServer.get().findAll("caseHistories", "note", "第二周期化疗"));
        TestServer.table("caseHistories").removeAll(TestServer.get().findAll("caseHistories", "note", "白细胞复查"));
        TestServer.table("caseHistories").removeAll(TestServer.get().findAll("caseHistories", "note", "线上会诊"));
    }

    /**
     * Counts only data rows: adapter count minus header and footer views, and 0 with no adapter
     * yet. For example, 6 adapter items with 1 header and 0 footers give 5.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The toast's text sits in a custom view under mtoast_text, so it is read from there. Null
     * means no toast has been shown.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mtoast_text)).getText().toString();
    }

    /**
     * Returns only after the list has loaded, so callers can read rows and headers at once.
     */
    PatientCourseOfDiseaseActivity course() {
        final PatientCourseOfDiseaseActivity a = Robolectric.buildActivity(PatientCourseOfDiseaseActivity.class,
                new Intent(app, PatientCourseOfDiseaseActivity.class)).setup().get();
        // The count is taken from the server before waiting, so rows that a test inserted before
        // calling course() are included. A wait that never matches makes the assertion fail.
        final int mine = TestServer.get().findAll("caseHistories", "patientCid", "u1").size();
        assertTrue(TestServer.waitFor(() -> rows((ListView) a.findViewById(R.id.lv_course_records)) == mine));
        return a;
    }

    @Test
    public void overviewShowsTheServersProfileAndSavesIt() {
        // the personal-history labels are the seed's, kept from initData at the app's start
        assertTrue(TestServer.storeInitData(app));
        assertFalse(new CourseProfileDao(app).queryAll().isEmpty());
        final PatientInformationActivity a = Robolectric.buildActivity(PatientInformationActivity.class,
                new Intent(app, PatientInformationActivity.class)).setup().get();
        // Waiting on the sickness kind ensures the async load has filled the screen before the
        // name and age are read.
        assertTrue(TestServer.waitFor(() -> user.get("sickKindName").equals(text(a.getWindow().getDecorView(), R.id.tv_patient_info_disease))));
        assertEquals(user.get("userName"), text(a.getWindow().getDecorView(), R.id.tv_patient_info_name));
        // Age is shown as the whole number followed by 岁, so an age of 45 reads "45岁".
        assertEquals(((Number) user.get("age")).intValue() + "岁", text(a.getWindow().getDecorView(), R.id.tv_patient_info_age));
        ((EditText) a.findViewById(R.id.et_patient_info_diagnosis_of_symptom_before)).setText("咳嗽两月");
        ((EditText) a.findViewById(R.id.et_patient_info_family_history)).setText("无");
        // The first checkbox in the personal-history container must be 吸烟. Ticking it is what puts
        // ph1 into personalHistorys below.
        CheckBox smoking = (CheckBox) ((ViewGroup) a.findViewById(R.id.fl_patient_info_person_history)).getChildAt(0);
        assertEquals("吸烟", smoking.getText().toString());
        smoking.setChecked(true);
        assertTrue(a.findViewById(R.id.btn_patient_info_save).isEnabled());
        a.findViewById(R.id.btn_patient_info_save).performClick();
        // The save is asynchronous: the profile row for u1 appears on the server only once it
        // completes.
        assertTrue(TestServer.waitFor(() -> TestServer.get().find("courseProfiles", "patientCid", "u1") != null));
        Map<String, Object> profile = TestServer.get().find("courseProfiles", "patientCid", "u1");
        assertEquals("咳嗽两月", profile.get("symptom"));
        assertEquals("无", profile.get("familyMedicalHistory"));
        assertEquals(List.of("ph1"), profile.get("personalHistorys"));
        assertTrue(TestServer.waitFor(() -> "保存成功".equals(toast())));
    }

    @Test
    public void overviewSaveKeepsTheStoredHeightWeightAndBirthday() {
        // The profile row is inserted before the screen opens, so the screen loads these values
        // rather than defaults.
        TestServer.get().insert("courseProfiles", StubServer.row("patientCid", "u1", "stature", 172, "weight", 65, "bodyArea", 1.72,
                "birthday", 315504000000L));
        final PatientInformationActivity a = Robolectric.buildActivity(PatientInformationActivity.class,
                new Intent(app, PatientInformationActivity.class)).setup().get();
        // Height and weight are joined as "172cm&65kg". Waiting for that text means the save below
        // runs only after the stored profile has loaded.
        assertTrue(TestServer.waitFor(() -> "172cm&65kg".equals(text(a.getWindow().getDecorView(), R.id.tv_patient_info_height_weight))));
        ((EditText) a.findViewById(R.id.et_patient_info_diagnosis_of_symptom_before)).setText("咳嗽两月");
        a.findViewById(R.id.btn_patient_info_save).performClick();
        // The row is fetched once and then polled, so the wait below passes only if the save
        // updates this same map rather than replacing it.
        final Map<String, Object> stored = TestServer.get().find("courseProfiles", "patientCid", "u1");
        assertTrue(TestServer.waitFor(() -> "咳嗽两月".equals(stored.get("symptom"))));
        // Only the symptom was edited, so the stored height, weight, body area and birthday must
        // come back unchanged.
        assertEquals(172, ((Number) stored.get("stature")).intValue());
        assertEquals(65, ((Number) stored.get("weight")).intValue());
        assertEquals(1.72, ((Number) stored.get("bodyArea")).doubleValue(), 0.0001);
        assertEquals(315504000000L, ((Number) stored.get("birthday")).longValue());
    }

    @Test
    public void courseListShowsTheRecordsAndTheHeaderTheProfile() {
        PatientCourseOfDiseaseActivity a = course();
        View root = a.getWindow().getDecorView();
        assertEquals(user.get("userName"), text(root, R.id.tv_course_user_name));
        // The header shows the indicator 白细胞, taken from the seed check record.
        assertEquals("白细胞", text(root, R.id.indicatorNameTv));
        // the chart has the check record's values: its tip shows once
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        // The tip is shown once and recorded in preferences, so it isn't shown again.
        assertTrue(new UserPrefs(app).isCourseOfSickChartTipDialogShowed());
        ShadowDialog.reset();
        // The warning icon opens a disclaimer dialog.
        a.findViewById(R.id.rl_tanhao).performClick();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.findViewById(R.id.confirm).performClick();
        // Idling the main looper runs the work that the confirm click posted before the icon is
        // tried again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        a.findViewById(R.id.rl_tanhao).performClick();
        // After a confirm, the icon shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void addTreatmentFromTheDialogGoesToTheTopOfTheList() {
        PatientCourseOfDiseaseActivity a = course();
        ListView list = (ListView) a.findViewById(R.id.lv_course_records);
        int before = rows(list);
        ShadowDialog.reset();
        a.findViewById(R.id.addCourseImgBtn).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.addCourseGrid);
        // Grid item 0 starts the treatment-record screen for a result.
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DiagnosisTreatmentRecordActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric doesn't launch started activities, so the test builds the record screen from
        // the captured intent.
        final DiagnosisTreatmentRecordActivity add = Robolectric.buildActivity(DiagnosisTreatmentRecordActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.recordContentEt)).setText("第二周期化疗");
        add.findViewById(R.id.recordSaveBtn).performClick();
        assertTrue(TestServer.waitFor(() -> add.isFinishing()));
        // The record screen's result is handed back to the course screen by hand, as the system
        // would.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(before + 1, rows(list));
        // The first data position, just after the headers, holds the new record, so additions go
        // to the top.
        assertEquals("第二周期化疗", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.noteTv));
        // A record added from item 0 is stored with casehisType 1.
        assertEquals(1, ((Number) TestServer.get().find("caseHistories", "note", "第二周期化疗").get("casehisType")).intValue());
    }

    @Test
    public void aCheckRecordsIndicatorValueShowsInTheTrendChart() {
        PatientCourseOfDiseaseActivity a = course();
        ShadowDialog.reset();
        a.findViewById(R.id.addCourseImgBtn).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.addCourseGrid)).performItemClick(null, 1, 1);
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        final CheckRecordActivity add = Robolectric.buildActivity(CheckRecordActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.recordContentEt)).setText("白细胞复查");
        ExpandableListView indicators = (ExpandableListView) add.findViewById(R.id.expandablelistview_indicator);
        // The child view for group 0, child 0 is built straight from the adapter, and the value
        // typed into that view is what the save picks up.
        View row = indicators.getExpandableListAdapter().getChildView(0, 0, false, null, indicators);
        assertEquals("白细胞", text(row, R.id.expandablelistview_child_left_tv));
        ((EditText) row.findViewById(R.id.input_et)).setText("7.2");
        add.findViewById(R.id.recordSaveBtn).performClick();
        assertTrue(TestServer.waitFor(() -> add.isFinishing()));
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(add).getResultIntent());

        // Tapping the chart area starts the trend chart screen, built here from the captured
        // intent.
        a.findViewById(R.id.chartLinear).performClick();
        final Activity chart = Robolectric.buildActivity(LineViewCheckedActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(TestServer.waitFor(() -> {
            View line = chart.findViewById(R.id.line_chart_view_item);
            // The chart's points are read from its private field by reflection and stay null until
            // it has drawn data.
            List<PageViewData> points = line == null ? null : ReflectionHelpers.getField(line, "points");
            // The comparison is exact, so 7.2 must reach the chart as the same double that was
            // typed.
            return points != null && points.stream().anyMatch(p -> p.getValue() == 7.2);
        }));
    }

    @Test
    public void deleteACourseItemAfterConfirming() {
        // Map.of is immutable, so the row is copied into a HashMap. editAuth and deleteAuth of 1
        // allow the row to be deleted from the list.
        TestServer.get().insert("caseHistories", new java.util.HashMap<String, Object>(Map.of("casehisCid", "chDel",
                "patientCid", "u1", "casehisType", 1, "casehisKind", 1, "note", "待删除", "updateDate", 1770000000000L,
                "editAuth", 1, "deleteAuth", 1)));
        final PatientCourseOfDiseaseActivity a = course();
        final ListView list = (ListView) a.findViewById(R.id.lv_course_records);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The inserted record must be the first data row, since its delete button is the one
        // pressed.
        assertEquals("待删除", text(row, R.id.noteTv));
        final int before = rows(list);
        ShadowDialog.reset();
        row.findViewById(R.id.deleteTv).performClick();
        // Deletion waits for confirmation in a dialog; the confirm button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The row count drops by one once the server call returns, and the server row is gone as
        // well.
        assertTrue(TestServer.waitFor(() -> rows(list) == before - 1));
        assertNull(TestServer.get().find("caseHistories", "casehisCid", "chDel"));
    }

    @Test
    public void anOnlineConsultWithoutADoctorNameShowsWithoutTheDoctorLine() {
        // A casehisKind of 3 marks an online consult. This row has no doctor name field at all.
        TestServer.get().insert("caseHistories", new java.util.HashMap<String, Object>(Map.of("casehisCid", "chOnline",
                "patientCid", "u1", "casehisType", 1, "casehisKind", 3, "note", "线上会诊", "updateDate", 1770000000000L)));
        PatientCourseOfDiseaseActivity a = course();
        ListView list = (ListView) a.findViewById(R.id.lv_course_records);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("线上会诊", text(row, R.id.noteTv));
        // With no doctor name, the doctor line is hidden (GONE), not shown empty.
        assertEquals(View.GONE, row.findViewById(R.id.onlineConsultDoctorTv).getVisibility());
    }

    @Test
    public void basicConditionSavesTheProfileAndHandsItBack() {
        final BasicDiseaseConditionActivity a = Robolectric.buildActivity(BasicDiseaseConditionActivity.class,
                new Intent(app, BasicDiseaseConditionActivity.class)).setup().get();
        assertTrue(TestServer.waitFor(() -> user.get("sickKindName").equals(text(a.getWindow().getDecorView(), R.id.sickKindTxt))));
        // The phone number is shown masked: the first three and last four digits, with the middle
        // replaced by asterisks.
        assertEquals("138****0001", text(a.getWindow().getDecorView(), R.id.phoneNumTxt));
        ((EditText) a.findViewById(R.id.familyHistoryTxt)).setText("父亲高血压");
        a.findViewById(R.id.saveBtn).performClick();
        // A save reports result code 101. Waiting for it means the server write has finished.
        assertTrue(TestServer.waitFor(() -> shadowOf(a).getResultCode() == 101));
        assertEquals("父亲高血压", TestServer.get().find("courseProfiles", "patientCid", "u1").get("familyMedicalHistory"));
        // The saved patient is handed back in the result intent under INTENT_PATIENT_USER_INFO.
        UserInfo back = (UserInfo) shadowOf(a).getResultIntent().getSerializableExtra("INTENT_PATIENT_USER_INFO");
        assertEquals(user.get("userName"), back.getUserName());
        // The screen sets its result but stays open.
        assertFalse(a.isFinishing());
    }

    /** A save that leaves height and weight alone keeps the stored ones. */
    @Test
    public void basicConditionSaveKeepsTheStoredHeightAndWeight() {
        // No birthday is stored here; only height, weight and body area must survive a save that
        // edits the family history.
        TestServer.get().insert("courseProfiles", StubServer.row("patientCid", "u1", "stature", 172, "weight", 65, "bodyArea", 1.72));
        final BasicDiseaseConditionActivity a = Robolectric.buildActivity(BasicDiseaseConditionActivity.class,
                new Intent(app, BasicDiseaseConditionActivity.class)).setup().get();
        // Waiting for the stored height and weight ensures the save sends them back rather than
        // empty values.
        assertTrue(TestServer.waitFor(() -> "172cm&65kg".equals(text(a.getWindow().getDecorView(), R.id.heightWeightTxt))));
        ((EditText) a.findViewById(R.id.familyHistoryTxt)).setText("母亲糖尿病");
        a.findViewById(R.id.saveBtn).performClick();
        assertTrue(TestServer.waitFor(() -> shadowOf(a).getResultCode() == 101));
        Map<String, Object> stored = TestServer.get().find("courseProfiles", "patientCid", "u1");
        assertEquals(172, ((Number) stored.get("stature")).intValue());
        assertEquals(65, ((Number) stored.get("weight")).intValue());
        assertEquals(1.72, ((Number) stored.get("bodyArea")).doubleValue(), 0.0001);
    }
}
