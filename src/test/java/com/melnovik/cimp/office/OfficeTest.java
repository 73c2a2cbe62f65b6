/*
 * Exercises the consulting-room screens for a logged-in user against the test server's
 * reservations and evaluations tables, which logIn clears before each test. One test switches
 * between the today and tomorrow tabs. The payment test goes from the method screen through the
 * payment library's activity to the result page, replaying each intent and result directly. The
 * live-check test runs once with no reservation and once with a chat-enabled one. The rating test
 * submits twice and counts stored rows.
 */
package com.melnovik.cimp.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.office.OnlineReservationListActivity;
import com.melnovik.cimp.ui.office.activitys.OfficeLiveCheckActivity;
import com.melnovik.cimp.ui.office.activitys.PatientEvaluationActivity;
import com.melnovik.cimp.ui.office.activitys.PaymentMethodActivity;
import com.melnovik.cimp.ui.office.activitys.PaymentResultActivity;
import com.melnovik.cimp.ui.office.activitys.SingleInquiryActivity;
import com.melnovik.cimp.ui.office.beans.Tag;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.ui.office.dao.TagDao;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Online consulting rooms: the lists by day, paying, the live room and rating a consultation. */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

    /**
     * The logged-in user's row; its cid becomes patCid of inserted bookings.
     */
    Map<String, Object> user;

    @Before
    public void logIn() {
        TestServer.table("reservations").clear();
        TestServer.table("evaluations").clear();
        user = TestServer.login(RuntimeEnvironment.getApplication());
    }

    /**
     * The extras the payment method screen reads: clinic, doctor d2001, fee 50 and integral 100,
     * all passed as strings.
     */
    private Intent payIntent(String clinicCid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodActivity.class);
        i.putExtra("clinicCid", clinicCid);
        i.putExtra("doctorCid", "d2001");
        i.putExtra("medicalfees", "50");
        i.putExtra("integral", "100");
        return i;
    }

    /** Today's tab lists today's clinics from the server, tomorrow's tab tomorrow's. */
    @Test
    public void listsClinicsByDay() {
        final OnlineReservationListActivity a = Robolectric.buildActivity(OnlineReservationListActivity.class).setup().get();
        // Today's tab shows 2 clinics and tomorrow's shows 1; each count is polled because the
        // list loads asynchronously.
        assertTrue(TestServer.waitFor(() -> clinics(a) == 2));
        a.findViewById(R.id.linear_tomorrow).performClick();
        assertTrue(TestServer.waitFor(() -> clinics(a) == 1));
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lv_online_office);
    }

    /** The clinics the list shows, without the load-more footer. */
    private static int clinics(Activity a) {
        ListView l = list(a);
        // Returns -1 while the list or its adapter is still missing, so waitFor keeps polling;
        // footer and header views are subtracted so only clinics are counted.
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getFooterViewsCount() - l.getHeaderViewsCount();
    }

    /** Paying by WeChat goes through the payment page, which answers unpaid: the result page says so. */
    @Test
    public void cashPaymentAnswersUnpaid() {
        PaymentMethodActivity pay = Robolectric.buildActivity(PaymentMethodActivity.class, payIntent("c1001")).setup().get();
        ((CheckBox) pay.findViewById(R.id.cb_wechat)).setChecked(true);
        pay.findViewById(R.id.btn_payment).performClick();
        // The payment activity starts after an asynchronous step, hence the poll before taking its
        // intent.
        assertTrue(TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null));
        Intent toPayment = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), toPayment.getComponent().getClassName());
        ActivityController<PaymentActivity> p = Robolectric.buildActivity(PaymentActivity.class, toPayment).setup();
        // Hands the payment activity's result code and intent back to the method screen directly.
        shadowOf(pay).receiveResult(toPayment, shadowOf(p.get()).getResultCode(), shadowOf(p.get()).getResultIntent());
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), result.getComponent().getClassName());
        // The default is true, so a missing extra would fail here as well as a paid answer.
        assertFalse(result.getBooleanExtra("result", true));
        PaymentResultActivity r = Robolectric.buildActivity(PaymentResultActivity.class, result).setup().get();
        assertEquals(r.getString(R.string.offices_reservation_tip_2_string),
                ((TextView) r.findViewById(R.id.tv_payment_result_tip)).getText().toString());
        // An unpaid answer leaves no reservation on the server.
        assertTrue(TestServer.table("reservations").isEmpty());
    }

    /** The live check opens the consultation when the user's room is on, and says so when it is not. */
    @Test
    public void liveCheckOpensTheRoomOrSaysItIsNotOpen() {
        // With the reservations table cleared, the check finds no open room and, after 4 seconds
        // of fake time, shows the not-open text in tvLoading.
        OfficeLiveCheckActivity closed = Robolectric.buildActivity(OfficeLiveCheckActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(TestServer.waitFor(() -> closed.getString(R.string.office_no_open_string)
                .equals(((TextView) closed.findViewById(R.id.tvLoading)).getText().toString())));

        // A chat-enabled booking for this user; a second live check then starts
        // SingleInquiryActivity.
        TestServer.get().insert("reservations", com.melnovik.stubserver.StubServer.row("bookedCid", "B9",
                "clinicCid", "c1002", "docCid", "d2002", "patCid", user.get("cid"), "rowNumber", 1, "isChat", 1));
        OfficeLiveCheckActivity live = Robolectric.buildActivity(OfficeLiveCheckActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(TestServer.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null));
        assertEquals(SingleInquiryActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rating a consultation with a tag stores it on the server; a second rating is refused. */
    @Test
    public void ratingIsStoredOnce() {
        HistoryInquiryBean.InterrogationHistory h = new HistoryInquiryBean.InterrogationHistory();
        h.setClinicCid("c1004");
        h.setDocCid("d2003");
        h.setDocName("赵刚");
        // Clinic time two days back: 2 × 24 × 3,600,000 ms = 172,800,000 ms before now.
        h.setClinicTime(System.currentTimeMillis() - 2 * 24 * 3600000L);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PatientEvaluationActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("inquiryHistory", h);
        i.putExtras(b);
        Tag nice = new Tag();
        nice.setTagCid("et1");
        nice.setTagContent("态度很好");
        nice.setTagType(1);
        // A favourable tag of type 1 saved locally becomes the first checkbox on the rating form.
        new TagDao(RuntimeEnvironment.getApplication()).saveTagsByType(Arrays.asList(nice), 1);
        PatientEvaluationActivity a = Robolectric.buildActivity(PatientEvaluationActivity.class, i).setup().get();
        ((CheckBox) ((ViewGroup) a.findViewById(R.id.flow_favorable_comment_container)).getChildAt(0)).setChecked(true);
        ((RatingBar) a.findViewById(R.id.rb_evaluation)).setRating(4);
        a.findViewById(R.id.btn_evaluation_submit).performClick();
        assertTrue(TestServer.waitFor(() -> TestServer.table("evaluations").size() == 1));
        List<Map<String, Object>> ev = TestServer.table("evaluations");
        assertEquals("c1004", ev.get(0).get("clinicCid"));
        // The 4-star rating is stored as grade 8, twice the stars.
        assertEquals(8, ev.get(0).get("grade"));
        assertEquals(Arrays.asList("态度很好"), ev.get(0).get("tags"));
        a.findViewById(R.id.btn_evaluation_submit).performClick();
        // Idles the looper 20 × 50 ms = 1 s so any answer to the second submit is handled before
        // the rows are counted.
        for (int k = 0; k < 20; k++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, TestServer.table("evaluations").size());
        assertNotNull(a);
    }
}
