/*
 * Robolectric tests drive the visit record and medication assessment screens through their real
 * views against the TestServer stub, with a login before every test. Each test fills the fields,
 * confirms date pickers through pickToday, clicks save, and waits for result code 2 with a dataCid
 * extra. It then checks the row the stub stored under that cid. The same form is reopened on the
 * cid to show the stored values come back into the views. The visitDocs and mars tables are
 * emptied after every test, so rows saved by one test never reach the next.
 */
package com.melnovik.cimp.outpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.outpatient.activitys.PatientMARActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientMedicalRecordActivity;
import com.melnovik.cimp.ui.outpatient.dao.SelectedReactionsDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A visit record added and edited; the medication assessment form (MAR) saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class RecordFormsTest {

    /**
     * Set in logIn before every test; it is the context for each intent and for the
     * SelectedReactionsDao.
     */
    Application app;

    /**
     * Runs before each test, so every screen is built with a logged-in session on the stub.
     */
    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
    }

    /**
     * Clears only the two tables these tests write, so the single visitDocs row asserted in
     * visitRecordIsAddedThenEdited cannot be joined by a row from another test.
     */
    @After
    public void dropWrites() {
        TestServer.table("visitDocs").clear();
        TestServer.table("mars").clear();
    }

    /** Opens the date picker of the row and confirms today's date. */
    static void pickToday(android.app.Activity a, int row) {
        // Reset first so getLatestDialog below returns the picker opened by this click, not a
        // dialog left from an earlier step or test.
        ShadowDialog.reset();
        a.findViewById(row).performClick();
        // btnSubmit is looked up in the dialog, not the activity, because the picker's views
        // belong to the dialog's own window.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Casts to TextView, which also covers EditText fields since EditText extends TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void visitRecordIsAddedThenEdited() {
        // action 1 opens an empty form for a new record; the edit below uses action 2 together
        // with medicalRecordCid.
        Intent add = new Intent(app, PatientMedicalRecordActivity.class).putExtra("action", 1);
        final PatientMedicalRecordActivity a = Robolectric.buildActivity(PatientMedicalRecordActivity.class, add).setup().get();
        // Save starts disabled and stays disabled with only the diagnosis typed; it turns on once
        // the date is picked as well, so both fields are required.
        assertFalse(a.findViewById(R.id.btn_medical_record_save).isEnabled());
        ((EditText) a.findViewById(R.id.et_medical_pathologic_diagnosis)).setText("腺癌");
        assertFalse(a.findViewById(R.id.btn_medical_record_save).isEnabled());
        pickToday(a, R.id.ll_medical_time);
        assertTrue(a.findViewById(R.id.btn_medical_record_save).isEnabled());
        a.findViewById(R.id.btn_medical_record_save).performClick();
        // The save is asynchronous, so the test polls for result code 2; the dataCid extra read
        // next is the key the stored row is found by.
        assertTrue(TestServer.waitFor(() -> shadowOf(a).getResultCode() == 2));
        String cid = shadowOf(a).getResultIntent().getStringExtra("dataCid");
        Map<String, Object> row = TestServer.get().find("visitDocs", "visitDocCid", cid);
        assertEquals("腺癌", row.get("diseaseData"));
        // The new record is filed under patientCid u1, the patient this login is expected to
        // carry.
        assertEquals("u1", row.get("patientCid"));

        Intent edit = new Intent(app, PatientMedicalRecordActivity.class).putExtra("action", 2).putExtra("medicalRecordCid", cid);
        final PatientMedicalRecordActivity b = Robolectric.buildActivity(PatientMedicalRecordActivity.class, edit).setup().get();
        // The edit screen fills its fields only after loading the record, so the test waits for
        // the stored diagnosis before it compares the date.
        assertTrue(TestServer.waitFor(() -> "腺癌".equals(text(b, R.id.et_medical_pathologic_diagnosis))));
        // Compared with the add screen, which is still open, to show the stored time was loaded
        // back unchanged.
        assertEquals(text(a, R.id.tv_medical_time), text(b, R.id.tv_medical_time));
        ((EditText) b.findViewById(R.id.et_medical_pathologic_diagnosis)).setText("腺癌，EGFR突变");
        b.findViewById(R.id.btn_medical_record_save).performClick();
        assertTrue(TestServer.waitFor(() -> shadowOf(b).getResultCode() == 2));
        // One row after the second save shows the edit rewrote the existing record instead of
        // adding another.
        assertEquals(1, TestServer.table("visitDocs").size());
        // row was fetched before the edit, so this holds only if the save updated that same stored
        // map in place.
        assertEquals("腺癌，EGFR突变", row.get("diseaseData"));
        // The edit hands back the cid it was opened with, not a new one.
        assertEquals(cid, shadowOf(b).getResultIntent().getStringExtra("dataCid"));
    }

    @Test
    public void marFormIsSavedAndReadBack() {
        // the choices are the seed's labels, kept from initData at the app's start
        assertTrue(TestServer.storeInitData(app));
        // The local database must already hold reaction type 6 rows before the form is built, or
        // the choice counts below would not match.
        assertFalse(new SelectedReactionsDao(app).queryByReactionType(6).isEmpty());
        final PatientMARActivity a = Robolectric.buildActivity(PatientMARActivity.class, new Intent(app, PatientMARActivity.class)).setup().get();
        ViewGroup effects = (ViewGroup) a.findViewById(R.id.crg_mar_drug_effects);
        ViewGroup reactions = (ViewGroup) a.findViewById(R.id.fl_mar_adverse_reactions);
        // Two effect radio buttons and two reaction check boxes come from the seeded labels;
        // effect 0 and reaction 1 are the ones chosen later.
        assertEquals(2, effects.getChildCount());
        assertEquals(2, reactions.getChildCount());
        assertEquals("有效", ((RadioButton) effects.getChildAt(0)).getText().toString());
        assertEquals("脱发", ((CheckBox) reactions.getChildAt(1)).getText().toString());
        ((EditText) a.findViewById(R.id.et_mar_drug_name)).setText("培美曲塞");
        pickToday(a, R.id.tv_medication_start_date);
        // With the drug name and start date only, save stays off; the end date is also required.
        assertFalse(a.findViewById(R.id.btn_mar_save).isEnabled());
        pickToday(a, R.id.tv_medication_end_date);
        assertTrue(a.findViewById(R.id.btn_mar_save).isEnabled());
        ((RadioButton) effects.getChildAt(0)).setChecked(true);
        ((CheckBox) reactions.getChildAt(1)).setChecked(true);
        // Like the visit record, saving ends with result code 2 and a dataCid extra naming the
        // stored form.
        a.findViewById(R.id.btn_mar_save).performClick();
        assertTrue(TestServer.waitFor(() -> shadowOf(a).getResultCode() == 2));
        String marCid = shadowOf(a).getResultIntent().getStringExtra("dataCid");
        assertEquals("培美曲塞", TestServer.get().find("mars", "marCid", marCid).get("drugName"));

        // Reopening with the marCid extra loads the stored form; screen a was opened without it
        // and started empty.
        final PatientMARActivity b = Robolectric.buildActivity(PatientMARActivity.class,
                new Intent(app, PatientMARActivity.class).putExtra("marCid", marCid)).setup().get();
        // Waits for the loaded drug name before reading the choices, which are set from the same
        // load.
        assertTrue(TestServer.waitFor(() -> "培美曲塞".equals(text(b, R.id.et_mar_drug_name))));
        ViewGroup effectsB = (ViewGroup) b.findViewById(R.id.crg_mar_drug_effects);
        ViewGroup reactionsB = (ViewGroup) b.findViewById(R.id.fl_mar_adverse_reactions);
        // Reaction 0 is checked to be off as well, showing only the chosen box is restored rather
        // than every box.
        assertTrue(((RadioButton) effectsB.getChildAt(0)).isChecked());
        assertFalse(((CheckBox) reactionsB.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) reactionsB.getChildAt(1)).isChecked());
        assertEquals(text(a, R.id.tv_medication_start_date), text(b, R.id.tv_medication_start_date));
    }
}
