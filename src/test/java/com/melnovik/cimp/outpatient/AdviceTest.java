/*
 * Checks the outpatient advice screens against TestServer as user u1. Covered are the advice list
 * and the screen each kind of advice opens, the patient-education essay, the questionnaire page
 * and how its submission is handed back, a check-in sent to a doctor, and the indicator web page.
 * The essay, survey and indicator screens are built straight from the extras they read; the list
 * and the check-in go through the server. After each test the rows the tests add and the isRead
 * marks they cause are dropped, returning the advice table to its seeded rows.
 */
package com.melnovik.cimp.outpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorPersonalInfoBean;
import com.melnovik.cimp.ui.outpatient.activitys.IndicatorCheckDetailWebActivity;
import com.melnovik.cimp.ui.outpatient.activitys.OutPatientAdviceListActivity;
import com.melnovik.cimp.ui.outpatient.activitys.OutpatientAdviceSurveyWriteActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCheckSendActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientEduEssayDetail;
import com.melnovik.cimp.ui.outpatient.activitys.ReviewInfoSubmitActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.OutpatientAdviceListResBean.ResultJson.AdviceData.DoctorAdviceListQueryResultVo;
import com.melnovik.common.util.CommonConstants;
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

import java.time.Duration;
import java.util.Map;

/** The doctor's advice list and what it opens (essay, survey, review), a check-in to a doctor, an indicator's web page. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    /**
     * Application of the test, kept for building intents.
     */
    Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
    }

    @After
    public void dropWrites() {
        // Drops the survey advice adv3 that the list test inserts and any sign the check-in tests
        // stored under the diagnosis they typed.
        TestServer.table("advices").removeAll(TestServer.get().findAll("advices", "cid", "adv3"));
        TestServer.table("patientSigns").removeAll(TestServer.get().findAll("patientSigns", "diseaseData", "肺腺癌术后"));
        // The essay test marks advice read on the server; removing isRead from every row lets the
        // next test start with nothing read.
        for (Map<String, Object> advice : TestServer.table("advices")) {
            advice.remove("isRead");
        }
    }

    /**
     * Text of the most recent toast, read from the app's own toast layout, or null when no toast
     * has been shown.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mtoast_text)).getText().toString();
    }

    @Test
    public void adviceListShowsTheAdviceAndOpensEachKind() {
        // Adds a questionnaire advice (type 2) so the list has a survey row beside the seeded
        // ones.
        TestServer.get().insert("advices", StubServer.row("cid", "adv3", "busiCid", "qs1", "patientCid", "u1", "doctorAdviceType", 2,
                "doctorName", "李医生", "adviceRemark", "请填写化疗副作用调查表", "sendTime", 1762300000000L,
                "questionnaireSendLogCid", "qs1", "questionnaireTitle", "化疗副作用调查", "questionnaireUrl", "survey/q1.html"));
        final OutPatientAdviceListActivity a = Robolectric.buildActivity(OutPatientAdviceListActivity.class,
                new Intent(app, OutPatientAdviceListActivity.class)).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.adviceListView);
        // Number of advice rows for u1, the logged-in user, which the list must show.
        final int mine = TestServer.get().findAll("advices", "patientCid", "u1").size();
        // Header and footer rows are taken off the adapter count so only advice rows are compared.
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == mine));
        // The expected screen for each of the first three advice rows, in list order.
        Class<?>[] opened = {OutpatientAdviceSurveyWriteActivity.class, PatientEduEssayDetail.class, ReviewInfoSubmitActivity.class};
        for (int i = 0; i < opened.length; i++) {
            // Positions are offset by the headers, so i = 0 is the first advice row.
            int position = list.getHeaderViewsCount() + i;
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            // Each click starts one screen, and reading the next started intent inside the loop
            // pairs it with that row.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(opened[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void essayIsShownAndItsAdviceMarkedRead() {
        com.melnovik.cimp.ui.outpatient.beans.response.PatientEduSendRecordResBean.ResJson.PEduData edu =
                new com.melnovik.cimp.ui.outpatient.beans.response.PatientEduSendRecordResBean.ResJson.PEduData();
        edu.setCid("adv2");
        edu.setPatientEduCid("edu1");
        edu.setPatientEduTitle("化疗期间的饮食");
        // The URL given here is the one the web view must load, unchanged.
        edu.setPatientEduUrl(CommonConstants.SERVER + "/edu/edu1.html");
        edu.setDoctorAdviceType(1);
        PatientEduEssayDetail a = Robolectric.buildActivity(PatientEduEssayDetail.class,
                new Intent(app, PatientEduEssayDetail.class).putExtra("patientEduData", edu)).setup().get();
        assertEquals(CommonConstants.SERVER + "/edu/edu1.html", shadowOf((WebView) a.findViewById(R.id.patientEduDetailWebView)).getLastLoadedUrl());
        assertEquals("患教", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The essay screen reports adv2 as read to the server; the check waits until the row gets
        // an isRead value.
        assertTrue(TestServer.waitFor(() -> TestServer.get().find("advices", "cid", "adv2").get("isRead") != null));
    }

    @Test
    public void surveyLoadsTheQuestionnaireAndHandsBackTheSubmission() {
        DoctorAdviceListQueryResultVo advice = new DoctorAdviceListQueryResultVo();
        advice.setCid("adv3");
        advice.setDoctorAdviceType(2);
        advice.setQuestionnaireUrl("survey/q1.html");
        advice.setQuestionnaireSendLogCid("qs1");
        final OutpatientAdviceSurveyWriteActivity a = Robolectric.buildActivity(OutpatientAdviceSurveyWriteActivity.class,
                new Intent(app, OutpatientAdviceSurveyWriteActivity.class).putExtra("adviceObj", advice)).setup().get();
        // The page URL is the server, a slash and questionnaireUrl, then a query with the send-log
        // cid, the user's cid u1, an empty doctorCid and viewSource 2.
        assertEquals(CommonConstants.SERVER + "/survey/q1.html?questionnaireSendLogCid=qs1&patientCid=u1&doctorCid=&viewSource=2",
                shadowOf((WebView) a.findViewById(R.id.surveyWrite)).getLastLoadedUrl());
        // leaving before the page says it was submitted asks first
        ShadowDialog.reset();
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back before submission only shows the dialog; the screen stays open.
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        // the page's script reports the submission
        a.submitSurveySuccess("q1", true, 1, 200);
        assertEquals("提交成功", toast());
        // The screen closes only after a delay, so five seconds of main-looper time pass before
        // checking that it finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(a.isFinishing());
        // The result code 768 and the questionnaire cid are what the caller gets back.
        assertEquals(768, shadowOf(a).getResultCode());
        assertEquals("q1", shadowOf(a).getResultIntent().getStringExtra("questionnaireCid"));
    }

    /**
     * Opens the check-in screen for the given doctor cid, checks the doctor name shown, types a
     * diagnosis and submits; it does not wait for the server.
     */
    static PatientCheckSendActivity checkIn(String doctorCid) {
        DoctorPersonalInfoBean.DoctorPersonalInfo doctor = new DoctorPersonalInfoBean.DoctorPersonalInfo();
        doctor.setCid(doctorCid);
        doctor.setUserName("王明");
        doctor.setHospital("第一人民医院");
        doctor.setOffice("肿瘤科");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PatientCheckSendActivity.class).putExtra("doctorInfo", doctor);
        PatientCheckSendActivity a = Robolectric.buildActivity(PatientCheckSendActivity.class, i).setup().get();
        assertEquals("王明", ((TextView) a.findViewById(R.id.checkMedicalDoctorTxt)).getText().toString());
        ((EditText) a.findViewById(R.id.checkMedicalPathologicDiagnosisEdt)).setText("肺腺癌术后");
        a.findViewById(R.id.submitBtn).performClick();
        return a;
    }

    @Test
    public void checkInIsSentToTheDoctor() {
        final PatientCheckSendActivity a = checkIn("d2001");
        // The sign stored on the server is found by the typed diagnosis, and it links the user u1
        // to the doctor.
        assertTrue(TestServer.waitFor(() -> TestServer.get().find("patientSigns", "diseaseData", "肺腺癌术后") != null));
        Map<String, Object> sign = TestServer.get().find("patientSigns", "diseaseData", "肺腺癌术后");
        assertEquals("u1", sign.get("patientCid"));
        assertEquals("d2001", sign.get("doctorCid"));
        assertTrue(TestServer.waitFor(() -> a.getString(R.string.checksend_send_success_string).equals(toast())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(a.isFinishing());
        // 512 is the result code the check-in screen finishes with after a successful send.
        assertEquals(512, shadowOf(a).getResultCode());
    }

    @Test
    public void checkInToAnUnknownDoctorIsRefusedAndKeepsTheInput() {
        final PatientCheckSendActivity a = checkIn("nobody");
        // The condition never holds, so this waits out the whole wait and its result is ignored;
        // it only gives the refused request time to come back.
        TestServer.waitFor(() -> false);
        assertTrue(TestServer.get().findAll("patientSigns", "diseaseData", "肺腺癌术后").isEmpty());
        assertFalse(a.isFinishing());
        // The typed diagnosis stays in the field, so it can be sent again.
        assertEquals("肺腺癌术后", ((EditText) a.findViewById(R.id.checkMedicalPathologicDiagnosisEdt)).getText().toString());
    }

    @Test
    public void indicatorDetailPageShowsItsTitleAndUrl() {
        // The indicator screen takes both its URL and its title from these extras.
        Intent i = new Intent(app, IndicatorCheckDetailWebActivity.class)
                .putExtra("INTENT_WEBVIEW_URL", CommonConstants.SERVER + "/indicator/i1.html").putExtra("INTENT_WEBVIEW_TITLE", "白细胞");
        IndicatorCheckDetailWebActivity a = Robolectric.buildActivity(IndicatorCheckDetailWebActivity.class, i).setup().get();
        assertEquals("白细胞", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(CommonConstants.SERVER + "/indicator/i1.html", shadowOf((WebView) a.findViewById(R.id.baseWebView)).getLastLoadedUrl());
    }
}
