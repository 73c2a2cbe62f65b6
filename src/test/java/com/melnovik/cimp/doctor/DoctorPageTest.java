/*
 * Tests open doctor pages and lists against the test server, with each test starting logged in and
 * holding a profile stored in the local database. doctorPage builds a doctor's page and blocks
 * until the server's name appears, rows counts only an adapter's own items, and follows reads the
 * server's attentions table directly. Screens load asynchronously, so every check of server-driven
 * content polls with TestServer.waitFor. Tests that change a server row put the value back in a
 * finally block.
 */
package com.melnovik.cimp.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.doctor.activitys.DoctorOfficeListActivity;
import com.melnovik.cimp.ui.doctor.activitys.DoctorToPatientActivity;
import com.melnovik.cimp.ui.doctor.activitys.OfficeIntroduceActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A doctor's page: details, following, services, consulting rooms; my doctors. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPageTest {

    /**
     * This runs before every test, so no test depends on another having logged in first.
     */
    @Before
    public void logIn() {
        logIn(RuntimeEnvironment.getApplication());
    }

    /** Logs the seed's patient in, with the profile that the login screens keep in the database. */
    static void logIn(Context context) {
        Gson gson = new Gson();
        // The Gson round trip turns the login map into a UserInfo by matching field names, and
        // replace stores it as the current profile.
        new UserInfoDao(context).replace(gson.fromJson(gson.toJson(TestServer.login(context)), UserInfo.class));
    }

    /**
     * Builds the page for the given doctor id and waits until the name view shows the expected
     * name; if the details never arrive, the assert fails here instead of in the caller.
     */
    static PersonalInformationToDoctorActivity doctorPage(String doctorCid, final String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInformationToDoctorActivity.class);
        final PersonalInformationToDoctorActivity page = Robolectric.buildActivity(PersonalInformationToDoctorActivity.class,
                intent.putExtra("doctorCid", doctorCid)).setup().get();
        assertTrue(TestServer.waitFor(() -> name.equals(((TextView) page.findViewById(R.id.doctorNameTv)).getText().toString())));
        return page;
    }

    /** The list's own rows, without the load-more footer. */
    static int rows(ListView list) {
        // Returns -1 while no adapter is set, so a polled count such as rows(list) == 2 keeps
        // waiting instead of throwing. For example, 3 items with no header and one footer gives 2.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Only attention rows whose patientCid is "u1" count, matched against the given doctor id.
     */
    static boolean follows(String doctorCid) {
        for (Map<String, Object> row : TestServer.table("attentions")) {
            if ("u1".equals(row.get("patientCid")) && doctorCid.equals(row.get("doctorCid"))) {
                return true;
            }
        }
        return false;
    }

    /** Following stores the doctor and lists him in my doctors; unfollowing drops him there too. */
    @Test
    public void followAndUnfollow() {
        PersonalInformationToDoctorActivity page = doctorPage("d2001", "王明");
        final Button follow = page.findViewById(R.id.btnAttention);
        follow.performClick();
        // The button label changes only after the server answers, so it is polled for; the server
        // row is then checked directly.
        assertTrue(TestServer.waitFor(() -> "已关注".equals(follow.getText().toString())));
        assertTrue(follows("d2001"));

        DoctorToPatientActivity mine = Robolectric.buildActivity(DoctorToPatientActivity.class).setup().get();
        final ListView list = mine.findViewById(R.id.doctortopatientLv);
        // The list must reach two rows once the new follow is listed.
        assertTrue(TestServer.waitFor(() -> rows(list) == 2));

        follow.performClick();
        assertTrue(TestServer.waitFor(() -> "关注".equals(follow.getText().toString())));
        assertTrue(!follows("d2001"));
        // The same open list drops to one row, so it reloads after the unfollow without being
        // rebuilt.
        assertTrue(TestServer.waitFor(() -> rows(list) == 1));
    }

    /** A service opens its dialog; the consulting rooms get its price and points and list the clinics, each with its date and booking button. */
    @Test
    public void serviceLeadsToTheConsultingRooms() {
        PersonalInformationToDoctorActivity page = doctorPage("d2001", "王明");
        GridView services = page.findViewById(R.id.doctorServiceGv);
        assertEquals(2, services.getAdapter().getCount());
        // Clicking item 1 picks the second of the two services, whose dialog button starts the
        // consulting rooms with that service's fee "50" and points "100" as string extras.
        shadowOf(services).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.serviceBtn).performClick();
        Intent rooms = shadowOf(page).getNextStartedActivity();
        assertEquals(DoctorOfficeListActivity.class.getName(), rooms.getComponent().getClassName());
        assertEquals("50", rooms.getStringExtra("medicalfees"));
        assertEquals("100", rooms.getStringExtra("integral"));

        DoctorOfficeListActivity list = Robolectric.buildActivity(DoctorOfficeListActivity.class, rooms).setup().get();
        final ListView clinics = list.findViewById(R.id.doctorOfficeLv);
        // The clinics arrive from the server, so the count of two is polled for.
        assertTrue(TestServer.waitFor(() -> clinics.getAdapter().getCount() == 2));
        // a row shows its date beside its seats and the booking button
        View row = clinics.getAdapter().getView(0, null, clinics);
        // The date must have the shape of four, two and two digits joined by hyphens, not a
        // particular value.
        assertTrue(((TextView) row.findViewById(R.id.dateTv)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancelBtn).getVisibility());
        // The title bar's right button on the clinic list opens the introduction screen.
        list.findViewById(R.id.right_btn).performClick();
        assertEquals(OfficeIntroduceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** A doctor who has not joined takes no messages and can't be checked in with. */
    @Test
    public void unregisteredDoctor() {
        PersonalInformationToDoctorActivity page = doctorPage("d2004", "陈静");
        assertEquals(View.VISIBLE, page.findViewById(R.id.doctor_no_open_leave_msg_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.right_btn).getVisibility());
        page.findViewById(R.id.btnRegister).performClick();
        // The toast uses a custom view, so its text is read from mtoast_text rather than from the
        // toast's own text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mtoast_text);
        assertTrue(toast.getText().toString().startsWith("陈静医生尚未入驻"));
    }

    /** A doctor with no summary and no academic achievement shows his specialty alone. */
    @Test
    public void doctorWithoutSummary() {
        // find returns the server's live row, so these puts change what the page receives, and
        // finally sets both fields back to empty strings.
        Map<String, Object> doctor = TestServer.get().find("doctors", "cid", "d2003");
        doctor.put("summary", null);
        doctor.put("academicAchiece", null);
        try {
            PersonalInformationToDoctorActivity page = doctorPage("d2003", "赵刚");
            final TextView intro = page.findViewById(R.id.readMoreTv);
            // With both fields empty, the intro shows only the specialty label, a newline and the
            // specialty.
            assertTrue(TestServer.waitFor(() -> "擅长\n高血压、高血压管理".equals(intro.getText().toString())));
        } finally {
            doctor.put("summary", "");
            doctor.put("academicAchiece", "");
        }
    }

    /** An unknown doctor ends in the failure alert. */
    @Test
    public void unknownDoctor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInformationToDoctorActivity.class);
        // No page is returned, since the doctor's name never arrives; the test waits for any toast
        // and then checks that it holds the generic failure text.
        Robolectric.buildActivity(PersonalInformationToDoctorActivity.class, intent.putExtra("doctorCid", "nobody")).setup();
        assertTrue(TestServer.waitFor(() -> ShadowToast.getLatestToast() != null));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mtoast_text);
        assertEquals("操作失败，请稍后再试", toast.getText().toString());
    }
}
