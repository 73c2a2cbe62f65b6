/*
 * Exercises name searches for doctors, an area's hospital list and its search, and a hospital's
 * and a department's pages against the test server after a login. Searches go through the search
 * helper, which types a key and clicks the cancel view next to the field to run the query. Each
 * next screen is built from the Intent the previous one started, and the tests check the cid
 * extras it carries.
 */
package com.melnovik.cimp.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromHospitalHListActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromHospitalSearchHospitalActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromSickSearchDoctorActivity;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorSearchDoctorActivity;
import com.melnovik.cimp.ui.hospital.activitys.DepartmentActivity;
import com.melnovik.cimp.ui.hospital.activitys.HospitalHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Finding doctors by name and by hospital; a hospital's and a department's pages. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {

    @Before
    public void logIn() {
        DoctorPageTest.logIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Both doctor search screens share the searchKeyEtv and searchCancelTv ids. The tests wait for
     * results after the click, so that click is what runs the query.
     */
    static void search(android.app.Activity screen, String key) {
        ((EditText) screen.findViewById(R.id.searchKeyEtv)).setText(key);
        screen.findViewById(R.id.searchCancelTv).performClick();
    }

    /** A name finds its doctor; an unknown name shows the no-result view. */
    @Test
    public void searchDoctorsByName() {
        final FindDoctorSearchDoctorActivity screen = Robolectric.buildActivity(FindDoctorSearchDoctorActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.searchLv);
        search(screen, "李");
        assertTrue(TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // Once results arrive, the searchSv view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.searchSv).getVisibility());
        // A second search on the same screen, for a name no doctor has, must bring up the
        // no-result view.
        search(screen, "无此人");
        assertTrue(TestServer.waitFor(() -> screen.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE));

        // The by-sickness doctor search reuses the same layout ids and helper, and finds one
        // doctor for its key.
        FindDoctorFromSickSearchDoctorActivity bySick = Robolectric.buildActivity(FindDoctorFromSickSearchDoctorActivity.class).setup().get();
        final ListView sickList = bySick.findViewById(R.id.searchLv);
        search(bySick, "王");
        assertTrue(TestServer.waitFor(() -> sickList.getAdapter() != null && sickList.getAdapter().getCount() == 1));
    }

    /** An area lists its hospitals; the search narrows them and opens the hospital's page. */
    @Test
    public void hospitalsOfAnArea() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindDoctorFromHospitalHListActivity.class);
        // With an areaCode extra, the list holds the area's one hospital; the screen built without
        // it lists all three.
        FindDoctorFromHospitalHListActivity province = Robolectric.buildActivity(FindDoctorFromHospitalHListActivity.class,
                intent.putExtra("areaCode", "110000")).setup().get();
        final ListView one = province.findViewById(R.id.hospitalListView);
        assertTrue(TestServer.waitFor(() -> one.getAdapter() != null && one.getAdapter().getCount() == 1));

        FindDoctorFromHospitalHListActivity all = Robolectric.buildActivity(FindDoctorFromHospitalHListActivity.class).setup().get();
        final ListView three = all.findViewById(R.id.hospitalListView);
        assertTrue(TestServer.waitFor(() -> three.getAdapter() != null && three.getAdapter().getCount() == 3));
        // The search button starts the hospital search screen, which is then built from that
        // Intent.
        all.findViewById(R.id.searchBtn).performClick();
        FindDoctorFromHospitalSearchHospitalActivity search = Robolectric.buildActivity(FindDoctorFromHospitalSearchHospitalActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.searchKeyEtv)).setText("中山");
        ListView found = search.findViewById(R.id.searchLv);
        // Counted right after setText with no click and no wait, so this screen must filter on the
        // typed text at once.
        assertEquals(1, found.getAdapter().getCount());
        shadowOf(found).performItemClick(0);
        // Clicking the found hospital starts its page with hospitalCid h3.
        assertEquals("h3", shadowOf(search).getNextStartedActivity().getStringExtra("hospitalCid"));
    }

    /** A hospital's page lists its departments; a department's page shows its doctors. */
    @Test
    public void hospitalAndDepartmentPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalHomeActivity.class);
        final HospitalHomeActivity hospital = Robolectric.buildActivity(HospitalHomeActivity.class,
                intent.putExtra("hospitalCid", "h1")).setup().get();
        // Waits on the hospital name because the page fills in from the server's answer; the
        // doctor count and department list are checked after it without further waits.
        assertTrue(TestServer.waitFor(() -> "第一人民医院".equals(((TextView) hospital.findViewById(R.id.hospital_name_tv)).getText().toString())));
        assertEquals("认证医生 2 位", ((TextView) hospital.findViewById(R.id.authenticationDoctorCountTv)).getText().toString());
        ListView offices = hospital.findViewById(R.id.hospital_sick_listview);
        assertEquals(2, offices.getAdapter().getCount());
        // Clicking the first department starts the department page, built below from that Intent.
        shadowOf(offices).performItemClick(0);

        final DepartmentActivity department = Robolectric.buildActivity(DepartmentActivity.class,
                shadowOf(hospital).getNextStartedActivity()).setup().get();
        assertTrue(TestServer.waitFor(() -> "肿瘤科".equals(((TextView) department.findViewById(R.id.officeNameTv)).getText().toString())));
        LinearLayout cards = department.findViewById(R.id.doctorCardLayout);
        // The doctors appear as child views of doctorCardLayout rather than list rows, so the one
        // card is clicked directly.
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).performClick();
        assertEquals("d2001", shadowOf(department).getNextStartedActivity().getStringExtra("doctorCid"));
    }
}
