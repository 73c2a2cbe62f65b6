/*
 * Checks that the doctors tab, hosted in a bare FragmentActivity after a login, lists the user's
 * one doctor. It then waits for the consulting-room count to be filled in from the server's
 * answer, and checks that a clicked doctor row starts a page carrying that doctor's cid.
 */
package com.melnovik.cimp.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.doctor.HealthHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The doctors tab: my doctors and the consulting rooms' counts. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTabTest {

    @Before
    public void logIn() {
        // Runs before every test, so the tab sends its requests as a logged-in user.
        DoctorPageTest.logIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myDoctorsAndCounts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HealthHomeFragment tab = new HealthHomeFragment();
        // commitNow attaches the fragment at once, so its views can be found through the host on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final ListView doctors = host.findViewById(R.id.doctorHomelv);
        assertTrue(TestServer.waitFor(() -> DoctorPageTest.rows(doctors) == 1));
        final TextView rooms = host.findViewById(R.id.availableConsultingNumTv);
        // The count view starts as "*", so any other text means the server's answer has been
        // shown.
        assertTrue(TestServer.waitFor(() -> !"*".equals(rooms.getText().toString())));
        shadowOf(doctors).performItemClick(1);
        assertEquals("d2002", shadowOf(host).getNextStartedActivity().getStringExtra("doctorCid"));
    }
}
