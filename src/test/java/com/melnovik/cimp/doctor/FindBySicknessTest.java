/*
 * Drives the find-by-sickness screens against the test server's tables after a login. It picks a
 * sickness kind and a sickness, lists that sickness's doctors and narrows them to a city returned
 * by the area picker. It also covers the picker's failed-location state, the filter screen's
 * result extras and the find-doctor screen's area dialog. Some expected counts are read from the
 * server's tables at run time; others are fixed numbers matching the seed. Each next screen is
 * built from the Intent the previous one started, so the extras pass along as the app set them.
 */
package com.melnovik.cimp.doctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromHospitalActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromSickActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromSickDoctorsListActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromSickDoctorsSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Finding a doctor by sickness: the sickness lists, the doctors of a sickness and their filters. */
@RunWith(RobolectricTestRunner.class)
public class FindBySicknessTest {

    @Before
    public void logIn() {
        DoctorPageTest.logIn(RuntimeEnvironment.getApplication());
    }

    /** A sickness of a kind leads to its doctors; choosing a city narrows them to that city. */
    @Test
    public void doctorsOfASicknessAndACity() {
        FindDoctorFromSickActivity sicks = Robolectric.buildActivity(FindDoctorFromSickActivity.class).setup().get();
        final ListView kinds = sicks.findViewById(R.id.categoryLV);
        // The kind list holds one row more than the sicknessKinds table; for example, three kinds
        // in the table mean the list must reach four rows.
        final int all = TestServer.table("sicknessKinds").size() + 1;
        // The adapter can still be null until the server answers, so the wait checks for null
        // before counting.
        assertTrue(TestServer.waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == all));
        // The sickness list is counted right after this click with no wait, so choosing a kind
        // must fill it at once.
        shadowOf(kinds).performItemClick(1);
        ListView sickList = sicks.findViewById(R.id.sickLV);
        assertEquals(2, sickList.getAdapter().getCount());
        shadowOf(sickList).performItemClick(0);
        Intent next = shadowOf(sicks).getNextStartedActivity();
        assertEquals("s1", next.getStringExtra("sickCid"));

        // Built from the Intent the sickness list fired, so the doctors screen receives sickCid
        // s1.
        ActivityController<FindDoctorFromSickDoctorsListActivity> controller =
                Robolectric.buildActivity(FindDoctorFromSickDoctorsListActivity.class, next).setup();
        FindDoctorFromSickDoctorsListActivity list = controller.get();
        final ListView doctors = list.findViewById(R.id.authorityListView);
        assertTrue(TestServer.waitFor(() -> DoctorPageTest.rows(doctors) == 2));

        // The right button starts the area picker for a result; its Intent is kept so the result
        // can be handed back under the same request.
        list.findViewById(R.id.right_btn).performClick();
        Intent areas = shadowOf(list).getNextStartedActivityForResult().intent;
        final FindDoctorFromHospitalActivity picker = Robolectric.buildActivity(FindDoctorFromHospitalActivity.class, areas).setup().get();
        final ListView cities = picker.findViewById(R.id.cityLV);
        assertTrue(TestServer.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 1));
        shadowOf(cities).performItemClick(0);
        assertEquals(4096, shadowOf(picker).getResultCode());
        // Activities built separately do not pass results to each other, so the picker's result
        // code and Intent are delivered to the list by hand.
        shadowOf(list).receiveResult(areas, 4096, shadowOf(picker).getResultIntent());
        // The chosen city cuts the list from two doctors to one.
        assertTrue(TestServer.waitFor(() -> DoctorPageTest.rows(doctors) == 1));
    }

    /** Without a position the area picker shows the failed location. */
    @Test
    public void locationFailure() {
        List<Map<String, Object>> position = TestServer.table("position");
        // Taking out the first stored position makes location fail for the picker built below.
        Map<String, Object> here = position.remove(0);
        try {
            final FindDoctorFromHospitalActivity picker = Robolectric.buildActivity(FindDoctorFromHospitalActivity.class).setup().get();
            assertTrue(TestServer.waitFor(() -> picker.findViewById(R.id.locateFailure).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, picker.findViewById(R.id.locationTV).getVisibility());
        } finally {
            // Putting the row back in finally keeps the shared table whole for later tests, even
            // when an assertion above fails.
            position.add(here);
        }
        final FindDoctorFromHospitalActivity located = Robolectric.buildActivity(FindDoctorFromHospitalActivity.class).setup().get();
        // A fresh picker built after the restore shows the located city's name in place of the
        // failure view.
        assertTrue(TestServer.waitFor(() -> "北京市".equals(((TextView) located.findViewById(R.id.locationTV)).getText().toString())));
    }

    /** The filter screen loads its conditions, the user's sickness chosen, and returns the chosen ones with the current area. */
    @Test
    public void filterScreen() {
        final FindDoctorFromSickDoctorsSearchActivity filter = Robolectric.buildActivity(FindDoctorFromSickDoctorsSearchActivity.class).setup().get();
        final GridView kinds = filter.findViewById(R.id.sickkindGridView);
        int sicknesses = 0;
        for (Map<String, Object> kind : TestServer.table("sicknessKinds")) {
            // The filter grid shows every sickness of every kind as one flat set, so the expected
            // count is the sum of the sickList sizes; kinds with 2, 1 and 1 sicknesses give 4
            // cells.
            sicknesses += ((List<?>) kind.get("sickList")).size();
        }
        // Copied into a final local because the lambda below cannot capture the changing sum.
        final int all = sicknesses;
        assertTrue(TestServer.waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == all));
        // The level grid is counted without a wait and must hold three entries.
        assertEquals(3, ((GridView) filter.findViewById(R.id.levelGridView)).getAdapter().getCount());
        // the user's sickness (s1) comes chosen; another is added
        shadowOf(kinds).performItemClick(1);
        // The area text is checked straight after this click with no wait, so the located city
        // must be filled in at once.
        filter.findViewById(R.id.getLocation).performClick();
        assertEquals("北京市", ((TextView) filter.findViewById(R.id.areaTextView)).getText().toString());
        filter.findViewById(R.id.right_btn).performClick();
        assertEquals(4096, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // The chosen sicknesses come back in the order s1 then s2: the user's own sickness first,
        // then the one added.
        assertArrayEquals(new String[]{"s1", "s2"}, result.getStringArrayExtra("sickKinds"));
        // The area extra is a code, not the city name shown in the text view.
        assertEquals("110100", result.getStringExtra("area"));
    }

    /** Find a doctor starts with the doctors of the located city; all areas lists every doctor. */
    @Test
    public void findDoctorByArea() {
        FindDoctorActivity find = Robolectric.buildActivity(FindDoctorActivity.class).setup().get();
        final ListView doctors = find.findViewById(R.id.doctorList);
        // The screen starts with the located city's two doctors.
        assertTrue(TestServer.waitFor(() -> DoctorPageTest.rows(doctors) == 2));
        assertEquals("北京市", ((TextView) find.findViewById(R.id.al1regionTv)).getText().toString());
        openAreas(find).findViewById(R.id.AllprovinceTV).performClick();
        // Choosing all areas widens the list to the four doctors.
        assertTrue(TestServer.waitFor(() -> DoctorPageTest.rows(doctors) == 4));
        assertEquals("全部地区", ((TextView) find.findViewById(R.id.al1regionTv)).getText().toString());
        // Opened once more, which checks that the provinces still load after all areas was chosen.
        openAreas(find);
    }

    /** Opens the area dialog and waits for the provinces. */
    static Dialog openAreas(FindDoctorActivity find) {
        find.findViewById(R.id.al1region).performClick();
        // Takes the dialog that the click just showed.
        final Dialog areas = ShadowDialog.getLatestDialog();
        final ListView provinces = areas.findViewById(R.id.select_OneArea);
        // Each caller depends on exactly three provinces loading; a seed with a different count
        // fails this wait.
        assertTrue(TestServer.waitFor(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 3));
        return areas;
    }
}
