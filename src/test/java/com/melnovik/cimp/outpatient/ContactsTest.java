package com.melnovik.cimp.outpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.ExpandableListView;


import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.outpatient.activitys.ContactsAddGroupActivity;
import com.melnovik.cimp.ui.outpatient.activitys.MyDoctorActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The doctors' address book and its groups, through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private Context context;

    @Before
    public void login() {
        context = RuntimeEnvironment.getApplication();
        TestServer.login(context);
    }

    @Test
    public void myDoctorsShowsTheServersGroupsAndKeepsThemLocally() {
        MyDoctorActivity a = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.contactsDoctorFriendListView);
        assertTrue(TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() >= 2));
        assertEquals("我的医生", ((WorkContactsData) list.getExpandableListAdapter().getGroup(0)).getGroupName());
        assertEquals("王明", new WorkContactsDao(a).getContactByCid("d2001").getUserName());
        assertEquals(list.getExpandableListAdapter().getGroupCount(), new WorkContactsDataDao(a).queryAllGroups().size());
    }

    @Test
    public void addGroupIsStoredOnTheServerAndLocally() {
        ContactsAddGroupActivity a = Robolectric.buildActivity(ContactsAddGroupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.contacts_doctor_group_name_ed)).setText("复查医生");
        a.findViewById(R.id.right_btn).performClick();
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals(1, TestServer.get().findAll("contactGroups", "groupName", "复查医生").size());
        assertTrue(new WorkContactsDataDao(a).getGroupByName("复查医生") != null);
    }

    @Test
    public void aGroupNameTheUserHasIsRefusedBeforeAnyRequest() {
        MyDoctorActivity list = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        assertTrue(TestServer.waitFor(() -> new WorkContactsDataDao(list).getGroupByName("肿瘤科") != null));
        int before = TestServer.table("contactGroups").size();
        ContactsAddGroupActivity a = Robolectric.buildActivity(ContactsAddGroupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.contacts_doctor_group_name_ed)).setText("肿瘤科");
        a.findViewById(R.id.right_btn).performClick();
        TestServer.waitFor(a::isFinishing);
        assertTrue(!a.isFinishing());
        assertEquals(before, TestServer.table("contactGroups").size());
    }

    /** The local tables outlive a test (one database helper per sandbox): leave none of ours. */
    @After
    public void clearLocal() {
        new WorkContactsDataDao(context).deleteAll();
        new WorkContactsDao(context).deleteAll();
    }
}
