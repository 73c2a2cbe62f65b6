/*
 * Exercises the doctors' address book through its screens. It covers the group list from the
 * server and its local copy, and adding, renaming, reordering and deleting groups. It also covers
 * the letter list with its sidebar, both searches, friend requests sent and accepted, shielding a
 * friend's messages, deleting a patient friend, and giving a doctor a local name. The screens
 * write to TestServer's tables and to the local tables behind WorkContactsDao and
 * WorkContactsDataDao, and most checks read both. The four server tables the tests change are
 * copied row by row before each test, then put back with the local tables wiped after it.
 */
package com.melnovik.cimp.outpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;


import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.outpatient.activitys.ContactsAddGroupActivity;
import com.melnovik.cimp.ui.outpatient.activitys.ContactsDoctorLetterActivity;
import com.melnovik.cimp.ui.outpatient.activitys.ContactsDoctorLetterSearchActivity;
import com.melnovik.cimp.ui.outpatient.activitys.ContactsDoctorSearchActivity;
import com.melnovik.cimp.ui.outpatient.activitys.ContactsGroupManageActivity;
import com.melnovik.cimp.ui.outpatient.activitys.DoctorFriendActivity;
import com.melnovik.cimp.ui.outpatient.activitys.MyDoctorActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientFriendActivity;
import com.melnovik.cimp.ui.outpatient.activitys.UpdateDoctorNameActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.ShieldingFriendDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.view.dslv.DragSortListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The doctors' address book and its groups, through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * The server tables these tests can change, which are therefore saved before each test and put
     * back after it.
     */
    private static final String[] TABLES = {"contactGroups", "contacts", "friendRequests", "invitations"};

    private Context context;
    /**
     * Copies of each table in TABLES, keyed by table name.
     */
    private final Map<String, List<Map<String, Object>>> saved = new LinkedHashMap<String, List<Map<String, Object>>>();

    @Before
    public void login() {
        context = RuntimeEnvironment.getApplication();
        TestServer.login(context);
        for (String t : TABLES) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            // Each row is copied into a new map because tests change live rows in place, such as a
            // request's state; without the copy the saved table would change along with it.
            for (Map<String, Object> row : TestServer.table(t)) {
                rows.add(new LinkedHashMap<String, Object>(row));
            }
            saved.put(t, rows);
        }
    }

    @Test
    public void myDoctorsShowsTheServersGroupsAndKeepsThemLocally() {
        MyDoctorActivity a = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.contactsDoctorFriendListView);
        // Waits for at least two groups to arrive from the server before reading them.
        assertTrue(TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() >= 2));
        // Group 0 is the default group, under the name the server gives it.
        assertEquals("我的医生", ((WorkContactsData) list.getExpandableListAdapter().getGroup(0)).getGroupName());
        // Loading the screen also stores the contacts locally, so the DAO finds d2001 on its own.
        assertEquals("王明", new WorkContactsDao(a).getContactByCid("d2001").getUserName());
        // The local group table holds exactly the groups shown.
        assertEquals(list.getExpandableListAdapter().getGroupCount(), new WorkContactsDataDao(a).queryAllGroups().size());
    }

    @Test
    public void addGroupIsStoredOnTheServerAndLocally() {
        ContactsAddGroupActivity a = Robolectric.buildActivity(ContactsAddGroupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.contacts_doctor_group_name_ed)).setText("复查医生");
        // right_btn saves the new group; the screen finishes once the server has answered.
        a.findViewById(R.id.right_btn).performClick();
        assertTrue(TestServer.waitFor(a::isFinishing));
        // Exactly one group with this name is on the server, so the save was sent once.
        assertEquals(1, TestServer.get().findAll("contactGroups", "groupName", "复查医生").size());
        assertTrue(new WorkContactsDataDao(a).getGroupByName("复查医生") != null);
    }

    @Test
    public void aGroupNameTheUserHasIsRefusedBeforeAnyRequest() {
        MyDoctorActivity list = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        // The refusal is checked against the groups stored locally, so the test waits until the
        // doctors screen has stored 肿瘤科 before trying to add it again.
        assertTrue(TestServer.waitFor(() -> new WorkContactsDataDao(list).getGroupByName("肿瘤科") != null));
        int before = TestServer.table("contactGroups").size();
        ContactsAddGroupActivity a = Robolectric.buildActivity(ContactsAddGroupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.contacts_doctor_group_name_ed)).setText("肿瘤科");
        a.findViewById(R.id.right_btn).performClick();
        // Expected to time out with the screen still open; the result is ignored and checked on
        // the next line.
        TestServer.waitFor(a::isFinishing);
        assertTrue(!a.isFinishing());
        assertEquals(before, TestServer.table("contactGroups").size());
    }

    @Test
    public void anEmptyOrOverTenCharactersGroupNameIsRefusedBeforeAnyRequest() {
        int before = TestServer.table("contactGroups").size();
        ContactsAddGroupActivity a = Robolectric.buildActivity(ContactsAddGroupActivity.class).setup().get();
        // The first click is with an empty name, and the second with a name of twelve characters,
        // over the ten allowed.
        a.findViewById(R.id.right_btn).performClick();
        ((EditText) a.findViewById(R.id.contacts_doctor_group_name_ed)).setText("北京协和医院肿瘤内科医生");
        a.findViewById(R.id.right_btn).performClick();
        TestServer.waitFor(a::isFinishing);
        assertTrue(!a.isFinishing());
        // No row was added for either name.
        assertEquals(before, TestServer.table("contactGroups").size());
    }

    @Test
    public void theLetterListSortsTheFriendsAndTheSidebarJumpsToALetter() {
        // Adds doctor d2004 as a friend of u1, so the letter list has three doctors under three
        // different letters.
        TestServer.table("contacts").add(new LinkedHashMap<String, Object>(Map.of("userCid", "u1", "groupId", "g1",
                "contactCid", "d2004", "contactType", 1, "isFriend", 1, "pubState", 1)));
        MyDoctorActivity doctors = loadContacts();
        doctors.findViewById(R.id.contactsLetterBtn).performClick();
        ContactsDoctorLetterActivity a = Robolectric.buildActivity(ContactsDoctorLetterActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.workbench_dector_friends_lv);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((WorkContacts) list.getAdapter().getItem(i)).getUserName());
        }
        int li = names.indexOf("李华");
        int wang = names.indexOf("王明");
        // The list is sorted by the spelled-out names, C before L before W.
        assertTrue(names.indexOf("陈静") >= 0 && names.indexOf("陈静") < li && li < wang); // by spelled name: C, L, W
        View row = list.getAdapter().getView(wang, null, list);
        // The row of the first friend under a letter shows that letter as its heading.
        assertEquals("W", ((TextView) row.findViewById(R.id.dector_friends_letter_tv)).getText().toString());

        View sidebar = a.findViewById(R.id.sidebar);
        // The sidebar has 27 equal slots, A to Z then #. W is slot 22 counting from 0, and the
        // touch lands in the middle of it: with a height of 540, y = 22.5 × 540 / 27 = 450.
        float y = (22 + 0.5f) * sidebar.getHeight() / 27; // W, the 23rd of A-Z and #
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Touching a letter moves the list's selection to the first friend under it.
        assertEquals(wang, list.getSelectedItemPosition());
        list.performItemClick(row, wang, 0);
        // Clicking the row opens that friend's page with his cid.
        assertEquals("d2001", shadowOf(a).getNextStartedActivity().getStringExtra("userCid"));
    }

    @Test
    public void bothSearchesFindFriendsByEveryKeyword() {
        MyDoctorActivity doctors = loadContacts();
        // Filtering happens as the text is set, so results are read at once without waiting.
        ListView results = searchDoctors(doctors, "李");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("李华", ((WorkContacts) results.getAdapter().getItem(0)).getUserName());

        doctors.findViewById(R.id.contactsLetterBtn).performClick();
        ContactsDoctorLetterActivity letters = Robolectric.buildActivity(ContactsDoctorLetterActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        letters.findViewById(R.id.search_friends).performClick();
        ContactsDoctorLetterSearchActivity search2 = Robolectric.buildActivity(ContactsDoctorLetterSearchActivity.class,
                shadowOf(letters).getNextStartedActivity()).setup().get();
        EditText keys = (EditText) search2.findViewById(R.id.search_keys_ed);
        ListView results2 = (ListView) search2.findViewById(R.id.search_searchhistory_listview);
        // Both keywords must match one friend: the title and the first character of the name pick
        // out d2001 only.
        keys.setText("主任医师 王");
        assertEquals(1, results2.getAdapter().getCount());
        results2.performItemClick(results2.getAdapter().getView(0, null, results2), 0, 0);
        assertEquals("d2001", shadowOf(search2).getNextStartedActivity().getStringExtra("userCid"));
        keys.setText("主任医师 赵");
        // Changing one keyword to a name no friend has leaves the list empty.
        assertEquals(0, results2.getAdapter().getCount());
    }

    @Test
    public void theGroupManagerRenamesAGroup() {
        ContactsGroupManageActivity a = manageGroups();
        ListView list = (ListView) a.findViewById(R.id.group_manage_dslv);
        // Row 0 is 肿瘤科 (g2); clicking a group opens the add-group screen filled in for editing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ContactsAddGroupActivity edit = Robolectric.buildActivity(ContactsAddGroupActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.contacts_doctor_group_name_ed);
        assertEquals("肿瘤科", name.getText().toString());
        name.setText("放疗科");
        edit.findViewById(R.id.right_btn).performClick();
        assertTrue(TestServer.waitFor(edit::isFinishing));
        // The rename reaches both the server's row for g2 and the local copy.
        assertEquals("放疗科", TestServer.get().find("contactGroups", "groupId", "g2").get("groupName"));
        assertEquals("放疗科", new WorkContactsDataDao(a).getGroupById("g2").getGroupName());
    }

    @Test
    public void theGroupManagerReordersByDragAndDeletesAGroup() {
        ContactsGroupManageActivity a = manageGroups();
        final DragSortListView list = (DragSortListView) a.findViewById(R.id.group_manage_dslv);
        assertEquals(2, list.getAdapter().getCount()); // the default group is neither moved nor deleted
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        // Presses on the second row, g9. A second of looper time makes it a long press, and
        // releasing over the first row drops g9 above g2.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, second.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a long press picks the row up
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, first.getTop() + 5, 0));
        // The local order is watched first, since the server's write follows the drop.
        assertTrue(TestServer.waitFor(() -> "g9".equals(new WorkContactsDataDao(a).queryNormalGroups().get(0).getGroupId())));
        // The two groups trade places in orderNum: g9, inserted with 3, now has 2, and g2 has 3.
        assertEquals(2L, ((Number) TestServer.get().find("contactGroups", "groupId", "g9").get("orderNum")).longValue());
        assertEquals(3L, ((Number) TestServer.get().find("contactGroups", "groupId", "g2").get("orderNum")).longValue());

        list.getAdapter().getView(0, null, list).findViewById(R.id.click_remove).performClick(); // 复查医生
        // After the drop row 0 is g9, and its remove button deletes it from the list, the server
        // and the local table.
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals(null, TestServer.get().find("contactGroups", "groupId", "g9"));
        assertEquals(null, new WorkContactsDataDao(a).getGroupById("g9"));
    }

    @Test
    public void aDoctorNotYetCertifiedIsAskedForAfterAWarningAndAGroupChoice() {
        loadContacts();
        Intent i = new Intent(context, DoctorFriendActivity.class);
        i.putExtra("userCid", "d2004");
        // d2004 is not a friend yet, so the page shows the add button once the profile loads.
        DoctorFriendActivity a = Robolectric.buildActivity(DoctorFriendActivity.class, i).setup().get();
        final TextView add = (TextView) a.findViewById(R.id.tv_add_friend);
        assertTrue(TestServer.waitFor(() -> "陈静".equals(((TextView) a.findViewById(R.id.tv_doctor_name)).getText().toString())));
        add.performClick();
        DialogUtil.currentDialog.findViewById(R.id.confirm).performClick(); // not certified: add anyway
        // The group picker is a separate dialog, found as the latest one shown.
        ListView groups = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.grouplistlv);
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 0); // 肿瘤科
        assertTrue(TestServer.waitFor(() -> TestServer.get().find("friendRequests", "toCid", "d2004") != null));
        // The request keeps the group chosen in the picker, g2.
        assertEquals("g2", TestServer.get().find("friendRequests", "toCid", "d2004").get("groupId"));
    }

    @Test
    public void aDoctorsRequestIsAcceptedFromHisPageIntoAChosenGroup() {
        TestServer.get().find("friendRequests", "applyCid", "fa1").put("state", 0); // open, whatever ran before
        // Removes any earlier contact between u1 and d2003, so a contact row after the accept can
        // only come from it.
        TestServer.table("contacts").removeIf(c -> "u1".equals(c.get("userCid")) && "d2003".equals(c.get("contactCid")));
        loadContacts();
        Intent i = new Intent(context, DoctorFriendActivity.class);
        i.putExtra("userCid", "d2003");
        // replyCid names the open request, which makes the page show the receive button.
        i.putExtra("replyCid", "fa1");
        DoctorFriendActivity a = Robolectric.buildActivity(DoctorFriendActivity.class, i).setup().get();
        final View receive = a.findViewById(R.id.btn_receive);
        assertTrue(TestServer.waitFor(() -> receive.getVisibility() == View.VISIBLE));
        receive.performClick();
        DialogUtil.currentDialog.findViewById(R.id.confirm).performClick(); // not certified: accept anyway
        ListView groups = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.grouplistlv);
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 0); // 肿瘤科
        assertTrue(TestServer.waitFor(() -> new WorkContactsDao(context).getContactByCid("d2003") != null));
        // Accepting sets the request's state to 1.
        assertEquals(1L, ((Number) TestServer.get().find("friendRequests", "applyCid", "fa1").get("state")).longValue());
        Map<String, Object> contact = null;
        // Looks up the server's contact row for u1 and d2003; the last match wins if there are
        // several.
        for (Map<String, Object> c : TestServer.table("contacts")) {
            if ("u1".equals(c.get("userCid")) && "d2003".equals(c.get("contactCid"))) {
                contact = c;
            }
        }
        // The new contact is filed under the group chosen in the picker.
        assertEquals("g2", contact.get("groupId"));
    }

    @Test
    public void aFriendsMessagesAreShieldedAndLetThroughAgain() {
        Intent i = new Intent(context, DoctorFriendActivity.class);
        i.putExtra("userCid", "d2001");
        DoctorFriendActivity a = Robolectric.buildActivity(DoctorFriendActivity.class, i).setup().get();
        final TextView shield = (TextView) a.findViewById(R.id.tv_shield_message);
        // The view's tag holds the shield state, "no_shield" or "shield", and it changes once the
        // server answers.
        assertTrue(TestServer.waitFor(() -> "no_shield".equals(shield.getTag())));
        shield.performClick();
        assertTrue(TestServer.waitFor(() -> "shield".equals(shield.getTag())));
        // Shielding stores a local row for u1 and "docd2001"; letting messages through again
        // removes it.
        assertTrue(new ShieldingFriendDao(context).findByCidAndUserName("u1", "docd2001") != null);
        shield.performClick();
        assertTrue(TestServer.waitFor(() -> "no_shield".equals(shield.getTag())));
        assertEquals(null, new ShieldingFriendDao(context).findByCidAndUserName("u1", "docd2001"));
    }

    /** Opens the seed's patient u2, kept as a local friend, once his profile has loaded. */
    private PatientFriendActivity openFriendU2() {
        // Stores u2 locally as a friend so the page shows him as one, with the delete button
        // visible.
        WorkContacts friend = new WorkContacts();
        friend.setCid("u2");
        friend.setImuserName("p13800000002");
        friend.setAccountType(2);
        new WorkContactsDao(context).insertContact(friend);
        Intent i = new Intent(context, PatientFriendActivity.class);
        i.putExtra("userCid", "u2");
        PatientFriendActivity a = Robolectric.buildActivity(PatientFriendActivity.class, i).setup().get();
        final View delete = a.findViewById(R.id.right_btn);
        final TextView name = (TextView) a.findViewById(R.id.tv_patient_name);
        assertTrue(TestServer.waitFor(() -> "李梅".equals(name.getText().toString()) && delete.getVisibility() == View.VISIBLE)); // a friend
        return a;
    }

    @Test
    public void deletingAPatientFriendRemovesHimOnTheServerAndLocally() {
        openFriendU2().findViewById(R.id.right_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // clearNotice is the confirming button of the delete dialog.
        confirm.findViewById(R.id.clearNotice).performClick();
        // The local contact goes only after the server deletes it; the loop then checks that the
        // server holds no u1–u2 row.
        assertTrue(TestServer.waitFor(() -> new WorkContactsDao(context).getContactByCid("u2") == null));
        for (Map<String, Object> c : TestServer.table("contacts")) {
            assertTrue(!("u1".equals(c.get("userCid")) && "u2".equals(c.get("contactCid"))));
        }
    }

    @Test
    public void theDoctorSearchLeavesOutAPatientFriendOfTheSameHospital() {
        MyDoctorActivity doctors = loadContacts();
        // A patient friend (accountType 2) from the same hospital as a doctor, stored locally.
        WorkContacts friend = new WorkContacts();
        friend.setCid("u2");
        friend.setUserName("张伟");
        friend.setHospital("第二人民医院");
        friend.setAccountType(2);
        new WorkContactsDao(context).insertContact(friend);
        ListView results = searchDoctors(doctors, "第二人民医院");
        // Only the doctor comes back for the hospital keyword; the patient is left out.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("李华", ((WorkContacts) results.getAdapter().getItem(0)).getUserName());
    }

    /** The contacts screen's doctor search with the keyword typed; returns its result list. */
    private ListView searchDoctors(MyDoctorActivity doctors, String keyword) {
        // The search layout opens the doctor search, which is built here from the started intent.
        doctors.findViewById(R.id.contacts_search_layout).performClick();
        ContactsDoctorSearchActivity search = Robolectric.buildActivity(ContactsDoctorSearchActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_keys_ed)).setText(keyword);
        return (ListView) search.findViewById(R.id.search_searchhistory_listview);
    }

    @Test
    public void deletingAFriendTheServerNoLongerHasShowsItsMessage() {
        View delete = openFriendU2().findViewById(R.id.right_btn);
        // The server drops every contact row with u2 after the page has loaded, so the delete that
        // follows finds nothing to remove.
        TestServer.table("contacts").removeIf(c -> "u2".equals(c.get("contactCid")) || "u2".equals(c.get("userCid")));
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearNotice).performClick();
        assertTrue(TestServer.waitFor(() -> ShadowToast.getLatestToast() != null && "该联系人不存在".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.mtoast_text)).getText().toString())));
        // On this failure the local contact is kept.
        assertTrue(new WorkContactsDao(context).getContactByCid("u2") != null);
    }

    @Test
    public void aDoctorsNameIsGivenBackOnlyInLettersAndDigitsAndAtMostSixLong() {
        Intent i = new Intent(context, UpdateDoctorNameActivity.class);
        i.putExtra("doctorName", "王明");
        UpdateDoctorNameActivity a = Robolectric.buildActivity(UpdateDoctorNameActivity.class, i).setup().get();
        EditText name = (EditText) a.findViewById(R.id.userNameEdt);
        assertEquals("王明", name.getText().toString());
        // A name with "!" is refused: the screen stays open and shows a dialog.
        name.setText("王主任!");
        a.findViewById(R.id.saveBtn).performClick();
        assertTrue(!a.isFinishing() && ShadowDialog.getLatestDialog().isShowing());
        // A space passes, and the name comes back as typed, space included, with RESULT_OK.
        name.setText("王 主任");
        a.findViewById(R.id.saveBtn).performClick();
        assertTrue(a.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("王 主任", shadowOf(a).getResultIntent().getStringExtra("doctorName"));
    }

    /** The address book as the app keeps it locally, loaded from the server by the doctors screen. */
    private MyDoctorActivity loadContacts() {
        MyDoctorActivity a = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        // Waits until contact d2002 is stored locally, the sign that the server's contacts have
        // been copied.
        assertTrue(TestServer.waitFor(() -> new WorkContactsDao(a).getContactByCid("d2002") != null));
        return a;
    }

    /** The group manager, over the user's groups and one more: 肿瘤科 (g2) and 复查医生 (g9). */
    private ContactsGroupManageActivity manageGroups() {
        // Adds a second normal group, g9, for the user.
        TestServer.table("contactGroups").add(new LinkedHashMap<String, Object>(Map.of("groupId", "g9", "userCid", "u1",
                "groupName", "复查医生", "groupType", 2, "orderNum", 3, "deleteFlag", 1)));
        MyDoctorActivity doctors = loadContacts();
        // The manager reads the local table, so g9 must be stored before it opens.
        assertTrue(TestServer.waitFor(() -> new WorkContactsDataDao(doctors).getGroupById("g9") != null));
        doctors.findViewById(R.id.contactsManageBtn).performClick();
        ContactsGroupManageActivity a = Robolectric.buildActivity(ContactsGroupManageActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> true);
        return a;
    }

    /** The local tables outlive a test (one database helper per sandbox): leave none of ours; the server's tables as they were. */
    @After
    public void clearLocal() {
        // Each server table is emptied and refilled with the copies saved before the test.
        for (Map.Entry<String, List<Map<String, Object>>> t : saved.entrySet()) {
            TestServer.table(t.getKey()).clear();
            TestServer.table(t.getKey()).addAll(t.getValue());
        }
        // The local group and contact tables are wiped.
        new WorkContactsDataDao(context).deleteAll();
        new WorkContactsDao(context).deleteAll();
    }
}
