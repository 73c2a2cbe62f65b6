/*
 * Drives the reservation screens end to end against TestServer. Each test seeds rows, builds the
 * list or advice activity and clicks into a clinic. It then builds ReservationOfficeActivity from
 * the very intent that click started, so the details screen gets the extras the list put in.
 * Before each test the reservations table is emptied, the user logged in and the shared dialog
 * slot cleared. Results are checked in the server's tables, in the activities started or
 * finishing, and in the application's broadcast intents, which are found by action.
 */
package com.melnovik.cimp.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.constants.CimpConstants.BroadcastActions;
import com.melnovik.cimp.service.CttqMsgService;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.office.OnlineReservationListActivity;
import com.melnovik.cimp.ui.office.activitys.PatientEvaluationActivity;
import com.melnovik.cimp.ui.office.activitys.PaymentMethodActivity;
import com.melnovik.cimp.ui.office.activitys.ReservationOfficeActivity;
import com.melnovik.cimp.ui.outpatient.activitys.OutPatientAdviceListActivity;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A reservation's details: cancelling it, and the broadcasts that tell the screens of a cancelled clinic. */
@RunWith(RobolectricTestRunner.class)
public class ReservationOfficeTest {

    /**
     * Row of the logged-in user from TestServer.login; its "cid" is the patCid that marks a
     * reservation as this user's.
     */
    Map<String, Object> user;

    @Before
    public void logIn() {
        // Emptied first so a test sees only the reservations it inserts itself, and so the
        // emptiness checks after a cancel can hold.
        TestServer.table("reservations").clear();
        user = TestServer.login(RuntimeEnvironment.getApplication());
        // DialogUtil.currentDialog is read after a click to find the confirmation; clearing it
        // keeps a dialog left from an earlier test from being taken for a new one.
        DialogUtil.currentDialog = null;
    }

    /**
     * Returns the first broadcast the application sent with the given action, or null when none
     * matches, so callers assert not-null before reading extras.
     */
    private static Intent broadcast(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static int clinics(OnlineReservationListActivity a) {
        ListView l = (ListView) a.findViewById(R.id.lv_online_office);
        // Counts real clinic rows as the adapter's count less its footer rows, e.g. 3 items with 1
        // footer gives 2. While the list or its adapter is missing it gives -1, which keeps the
        // waitFor conditions false instead of throwing.
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getFooterViewsCount();
    }

    /** Tomorrow's booked clinic opens from the list; cancelling it asks first, frees the seat and tells the screens. */
    @Test
    public void cancelBookedClinicFromDetails() {
        TestServer.get().insert("reservations", StubServer.row("bookedCid", "B7", "clinicCid", "c1003",
                "docCid", "d2001", "patCid", user.get("cid"), "rowNumber", 1, "isChat", 0));
        final OnlineReservationListActivity list = Robolectric.buildActivity(OnlineReservationListActivity.class).setup().get();
        // The booking above is for clinic c1003, which the test expects under the tomorrow tab, so
        // that tab is picked before counting.
        list.findViewById(R.id.linear_tomorrow).performClick();
        assertTrue(TestServer.waitFor(() -> clinics(list) == 1));
        ((ListView) list.findViewById(R.id.lv_online_office)).performItemClick(null, 0, 0);
        // The click records the details screen's intent without running it; the intent is taken
        // here and fed to the next build.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ReservationOfficeActivity.class.getName(), open.getComponent().getClassName());

        final ReservationOfficeActivity a = Robolectric.buildActivity(ReservationOfficeActivity.class, open).setup().get();
        final Button button = (Button) a.findViewById(R.id.btn_reservation);
        // The button text turns into the cancel label only once the details have loaded and the
        // booking is known as this user's.
        assertTrue(TestServer.waitFor(() -> a.getString(R.string.offices_reservation_cancel_string).equals(button.getText().toString())));
        assertEquals("王明", ((TextView) a.findViewById(R.id.tv_doctor_name)).getText().toString());
        button.performClick();
        // The first click does not cancel: a confirmation dialog opens, and its content text is
        // checked before confirming.
        assertEquals(a.getString(R.string.offices_calcel_ask_time_out_string),
                ((TextView) DialogUtil.currentDialog.findViewById(R.id.content)).getText().toString());
        DialogUtil.currentDialog.findViewById(R.id.confirm).performClick();
        // Confirming sends the cancel and the screen finishes once it is done; only then are the
        // table and the broadcast checked.
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertTrue(TestServer.table("reservations").isEmpty());
        Intent cancelled = broadcast(BroadcastActions.patientCancelOfficeReceiver);
        assertNotNull(cancelled);
        // The broadcast names the cancelled clinic by clinicCid, the same id the reservation row
        // held.
        assertEquals("c1003", cancelled.getStringExtra("clinicCid"));
    }

    /** Opens the list's first clinic, today's c1001 with 王明, once its details have loaded. */
    private ReservationOfficeActivity openTodaysClinic() {
        final OnlineReservationListActivity list = Robolectric.buildActivity(OnlineReservationListActivity.class).setup().get();
        // Today's tab is the default and shows two clinics from the seed; position 0 is clicked
        // next.
        assertTrue(TestServer.waitFor(() -> clinics(list) == 2));
        ((ListView) list.findViewById(R.id.lv_online_office)).performItemClick(null, 0, 0);
        final ReservationOfficeActivity a = Robolectric.buildActivity(ReservationOfficeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Waiting on the doctor name shows the details request has answered before callers read
        // the button.
        assertTrue(TestServer.waitFor(() -> "王明".equals(((TextView) a.findViewById(R.id.tv_doctor_name)).getText().toString())));
        return a;
    }

    /** Today's clinic, three hours ahead, opens from the list with booking open; booking goes on to paying. */
    @Test
    public void bookFromDetails() {
        final ReservationOfficeActivity a = openTodaysClinic();
        final Button button = (Button) a.findViewById(R.id.btn_reservation);
        // No booking row is inserted here, so the clinic has free seats and booking is enabled
        // under the booking label.
        assertTrue(button.isEnabled());
        assertEquals(a.getString(R.string.offices_reservation_string), button.getText().toString());
        button.performClick();
        // Booking goes straight on to PaymentMethodActivity, passing the clinic id and the fee as
        // a string.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("c1001", pay.getStringExtra("clinicCid"));
        assertEquals("50", pay.getStringExtra("medicalfees"));
    }

    /** Today's clinic, three hours ahead, with every seat taken by others: the details show it full and stay so. */
    @Test
    public void fullClinicTodayShowsFull() {
        // Three bookings, rowNumber 1 to 3, by patients p9001 to p9003, none of them the logged-in
        // user, fill the clinic before its details open.
        for (int k = 1; k <= 3; k++) {
            TestServer.get().insert("reservations", StubServer.row("bookedCid", "F" + k, "clinicCid", "c1001",
                    "docCid", "d2001", "patCid", "p900" + k, "rowNumber", k, "isChat", 0));
        }
        final ReservationOfficeActivity a = openTodaysClinic();
        final Button button = (Button) a.findViewById(R.id.btn_reservation);
        // Two seconds of main-looper time let any delayed update run, so the check shows the
        // button stays disabled and does not just start so.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(button.isEnabled());
        assertEquals(a.getString(R.string.subscribe_end_detail_string), button.getText().toString());
    }

    /** A booking whose consultation is going on shows "end" in the details; ending is stored and leads to rating. */
    @Test
    public void endConsultationFromDetails() {
        // insert returns the stored row, which is why the server's write of "ended" can be read
        // from booked after the screen finishes.
        final Map<String, Object> booked = TestServer.get().insert("reservations", StubServer.row("bookedCid", "B6",
                "clinicCid", "c1002", "docCid", "d2002", "patCid", user.get("cid"), "rowNumber", 1, "isChat", 1));
        final OnlineReservationListActivity list = Robolectric.buildActivity(OnlineReservationListActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> clinics(list) == 2));
        ((ListView) list.findViewById(R.id.lv_online_office)).performItemClick(null, 1, 1);
        // Position 1 is clinic c1002, booked here with isChat 1, which the details show with the
        // end label.
        final ReservationOfficeActivity a = Robolectric.buildActivity(ReservationOfficeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        final Button button = (Button) a.findViewById(R.id.btn_reservation);
        assertTrue(TestServer.waitFor(() -> a.getString(R.string.offices_inquiry_end_string).equals(button.getText().toString())));
        button.performClick();
        // Confirms the dialog that ending opens; nothing is stored before this.
        DialogUtil.currentDialog.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals(Boolean.TRUE, booked.get("ended"));
        // After ending, the next screen started is the rating screen.
        assertEquals(PatientEvaluationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The advice of a booking opens its details by the reservation alone; cancelling it tells the advice list. */
    @Test
    public void cancelFromAdviceList() {
        TestServer.get().insert("reservations", StubServer.row("bookedCid", "B8", "clinicCid", "c1003",
                "docCid", "d2001", "patCid", user.get("cid"), "rowNumber", 1, "isChat", 0));
        // The advice is linked to the booking only through busiCid B8, so the details screen
        // opened from it has the reservation id and no clinic id.
        Map<String, Object> advice = TestServer.get().insert("advices", StubServer.row("cid", "adv8", "busiCid", "B8",
                "patientCid", user.get("cid"), "doctorAdviceType", 6, "doctorName", "王明", "adviceRemark", "在线门诊",
                "sendTime", System.currentTimeMillis()));
        // The advice row is removed in finally so it cannot reach other tests, even when an
        // assertion fails.
        try {
            OutPatientAdviceListActivity list = Robolectric.buildActivity(OutPatientAdviceListActivity.class).setup().get();
            final ListView lv = (ListView) list.findViewById(R.id.adviceListView);
            // Three advice rows in all, the one inserted above included, with footers left out of
            // the count.
            assertTrue(TestServer.waitFor(() -> lv.getAdapter().getCount() - lv.getFooterViewsCount() == 3));
            lv.performItemClick(null, 0, 0);
            // The advice list starts the details for a result, so the intent is read from the
            // for-result record.
            Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
            // The reservation id travels under patClinicCid.
            assertEquals("B8", open.getStringExtra("patClinicCid"));

            final ReservationOfficeActivity a = Robolectric.buildActivity(ReservationOfficeActivity.class, open).setup().get();
            final Button button = (Button) a.findViewById(R.id.btn_reservation);
            assertTrue(TestServer.waitFor(() -> a.getString(R.string.offices_reservation_cancel_string).equals(button.getText().toString())));
            button.performClick();
            DialogUtil.currentDialog.findViewById(R.id.confirm).performClick();
            assertTrue(TestServer.waitFor(a::isFinishing));
            assertTrue(TestServer.table("reservations").isEmpty());
            // The advice list's update broadcast is matched by its literal action and carries the
            // same reservation id.
            assertEquals("B8", broadcast("office_online_update_broadcast").getStringExtra("patClinicCid"));
        } finally {
            TestServer.table("advices").remove(advice);
        }
    }

    /** A doctor's cancellation pushed through the chat service clears the patient's room when it is that clinic, and is broadcast. */
    @Test
    public void doctorCancellationIsBroadcast() {
        UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
        // Stores the user's current online office as clinic c1001, the clinic the pushed message
        // names.
        prefs.setOnlineOffice("{\"clinicCid\":\"c1001\",\"docName\":\"王明\"}");
        // The service is created and started so the chat message below reaches the app's handling.
        Robolectric.buildService(CttqMsgService.class).create().startCommand(0, 1);
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        msg.setFrom("admin");
        // msgCode selects the kind of command; result holds the JSON with the clinic id.
        msg.setAttribute("msgCode", "EBS198");
        msg.setAttribute("result", "{\"clinicCid\":\"c1001\"}");
        EMChatManager.getInstance().onMessageReceived(msg);

        Intent cancelled = broadcast(BroadcastActions.doctorCancelOfficeReceiver);
        assertNotNull(cancelled);
        assertEquals("c1001", cancelled.getStringExtra("clinicCid"));
        // The stored office no longer mentions c1001 because the cancelled clinic was the stored
        // one.
        assertFalse(prefs.getOnlineOffice().contains("c1001"));
    }
}
