/*
 * Drives the group chat screens through Robolectric against the server and the chat SDK. Before
 * each test the seeded patient is logged into the app and into chat, and the patient friend u2 is
 * stored as a local contact. createGroup picks that friend, confirms, and opens the group's chat.
 * Most tests then go on to the settings, add, remove or search screens, passing each intent
 * through parcel as a delivery would. Each screen's result is handed back with receiveResult.
 * Group membership is read from the server's chatGroups row, whose members map is keyed by IM user
 * name. clearLocal empties the local tables, the chat conversations and the server's chatGroups
 * table after each test.
 */
package com.melnovik.cimp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.chat.activitys.AddGroupMemberActivity;
import com.melnovik.cimp.ui.chat.activitys.CreateChatDoctorSearchActivity;
import com.melnovik.cimp.ui.chat.activitys.CreateChatPatientSearchActivity;
import com.melnovik.cimp.ui.chat.activitys.CreateGroupChatActivity;
import com.melnovik.cimp.ui.chat.activitys.GroupChatActivity;
import com.melnovik.cimp.ui.chat.activitys.GroupChatSettingActivity;
import com.melnovik.cimp.ui.chat.activitys.RemoveGroupPersonActivity;
import com.melnovik.cimp.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimp.ui.outpatient.OutPatientFragment;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Group chat: created from chosen contacts, chatted in, and its members added and removed in its settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * Set in login before each test and read again by clearLocal.
     */
    private Context context;

    @Before
    public void login() {
        context = RuntimeEnvironment.getApplication();
        TestServer.login(context);
        TestServer.loginChat();
        // the patient friend, as accepting his request stores him
        WorkContacts friend = new WorkContacts();
        friend.setCid("u2");
        friend.setImuserName("p13800000002");
        friend.setUserName("李梅");
        friend.setAccountType(2);
        friend.setGroupId("g1");
        // This local contact is the only patient on the create screen, so position 0 in
        // createGroup and the single result of the 李 search both point to it.
        new WorkContactsDao(context).insertContact(friend);
    }

    @Test
    public void aGroupOfChosenFriendsIsCreatedChattedInAndListedInTheFriendsTab() {
        GroupChatActivity chat = createGroup();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        String groupId = chat.getIntent().getStringExtra("hxToChatGroupId");
        // The wait's result is not asserted. The following lines depend on the message having
        // arrived.
        TestServer.waitFor(() -> EMChatManager.getInstance().getConversation(groupId).getAllMessages().size() == 1);
        EMMessage sent = EMChatManager.getInstance().getConversation(groupId).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OutPatientFragment()).commitNow();
        ListView list = (ListView) host.findViewById(R.id.outPatientMsgListView);
        // Position 1 is the first row checked. The dissolve test also scans the list from index 1.
        View row = list.getAdapter().getView(1, null, list);
        // texts joins every TextView's text with a bar, so contains matches a text anywhere in the
        // row.
        assertTrue(texts(row).contains("张三发起的群聊"));
        assertTrue(texts(row).contains("大家好"));
        list.performItemClick(row, 1, 0);
        assertEquals(groupId, shadowOf(host).getNextStartedActivity().getStringExtra("hxToChatGroupId"));
    }

    @Test
    public void theOwnerAddsADoctorAndRemovesHimInTheGroupSettings() {
        GroupChatActivity chat = createGroup();
        String groupId = chat.getIntent().getStringExtra("hxToChatGroupId");
        chat.findViewById(R.id.right_layout).performClick();
        GroupChatSettingActivity settings = Robolectric.buildActivity(GroupChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        final android.widget.GridView grid = (android.widget.GridView) settings.findViewById(R.id.chat_group_members_gv);
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null));
        // Two members give four tiles: position 2 is the add tile and position 3 the delete tile.
        // The clicks below use count - 2 and count - 1 for the same reason.
        assertEquals(2 + 2, grid.getAdapter().getCount()); // two patients, then the add and delete tiles

        click(grid, grid.getAdapter().getCount() - 2);
        Intent addIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        AddGroupMemberActivity add = Robolectric.buildActivity(AddGroupMemberActivity.class, parcel(addIntent)).setup().get();
        final ExpandableListView groups = (ExpandableListView) add.findViewById(R.id.creategroupchat_friendsgrouplist_elv);
        // Waits until the friend groups have loaded, at least two of them, before the search is
        // opened.
        assertTrue(TestServer.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() >= 2));
        add.findViewById(R.id.contacts_search_layout).performClick();
        Intent searchIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        CreateChatDoctorSearchActivity search = Robolectric.buildActivity(CreateChatDoctorSearchActivity.class, parcel(searchIntent)).setup().get();
        ((EditText) search.findViewById(R.id.search_keys_ed)).setText("王");
        click((ListView) search.findViewById(R.id.search_searchhistory_listview), 0);
        search.findViewById(R.id.groupchat_create_select_insure).performClick();
        // The search screen's result is copied through a parcel and delivered to the add screen,
        // as the system would return it.
        shadowOf(add).receiveResult(searchIntent, shadowOf(search).getResultCode(), parcel(shadowOf(search).getResultIntent()));
        add.findViewById(R.id.groupchat_create_select_insure).performClick();
        assertTrue(TestServer.waitFor(add::isFinishing));
        // docd2001 is the member key the server stores for the doctor picked in the search.
        assertTrue(members(groupId).containsKey("docd2001"));
        shadowOf(settings).receiveResult(addIntent, shadowOf(add).getResultCode(), parcel(shadowOf(add).getResultIntent()));
        // After the settings screen gets the add result, the grid must again show every member
        // plus the two tiles.
        assertEquals(members(groupId).size() + 2, grid.getAdapter().getCount());

        click(grid, grid.getAdapter().getCount() - 1);
        Intent removeIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        RemoveGroupPersonActivity remove = Robolectric.buildActivity(RemoveGroupPersonActivity.class, parcel(removeIntent)).setup().get();
        ListView persons = (ListView) remove.findViewById(R.id.groupchat_delete_persons_lv);
        // The list has one row fewer than the members map because the user is not offered for
        // removal.
        assertEquals(members(groupId).size() - 1, persons.getAdapter().getCount()); // not the user himself
        for (int i = 0; i < persons.getAdapter().getCount(); i++) {
            // Rows are chosen by the name shown in them, because their order is not fixed here.
            if (texts(persons.getAdapter().getView(i, null, persons)).contains("王明")) {
                click(persons, i);
            }
        }
        remove.findViewById(R.id.right_btn).performClick();
        assertTrue(TestServer.waitFor(remove::isFinishing));
        assertTrue(!members(groupId).containsKey("docd2001"));
        shadowOf(settings).receiveResult(removeIntent, shadowOf(remove).getResultCode(), parcel(shadowOf(remove).getResultIntent()));
        assertEquals(members(groupId).size() + 2, grid.getAdapter().getCount());
    }

    /** Adding or removing members of a group that the server no longer has fails: the loading closes and each screen stays. */
    @Test
    public void changingTheMembersOfAGroupTheServerNoLongerHasClosesTheLoadingAndStays() {
        GroupChatActivity chat = createGroup();
        chat.findViewById(R.id.right_layout).performClick();
        GroupChatSettingActivity settings = Robolectric.buildActivity(GroupChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        final android.widget.GridView grid = (android.widget.GridView) settings.findViewById(R.id.chat_group_members_gv);
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null));
        click(grid, grid.getAdapter().getCount() - 2);
        AddGroupMemberActivity add = Robolectric.buildActivity(AddGroupMemberActivity.class,
                parcel(shadowOf(settings).getNextStartedActivityForResult().intent)).setup().get();
        final ExpandableListView groups = (ExpandableListView) add.findViewById(R.id.creategroupchat_friendsgrouplist_elv);
        assertTrue(TestServer.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() >= 2));
        add.findViewById(R.id.groupchat_create_select_all).performClick();
        click(grid, grid.getAdapter().getCount() - 1);
        RemoveGroupPersonActivity remove = Robolectric.buildActivity(RemoveGroupPersonActivity.class,
                parcel(shadowOf(settings).getNextStartedActivityForResult().intent)).setup().get();
        click((ListView) remove.findViewById(R.id.groupchat_delete_persons_lv), 0);
        // Both screens are open with a selection when the server's group disappears. Their
        // confirms are pressed below, so both requests fail.
        TestServer.table("chatGroups").clear();

        add.findViewById(R.id.groupchat_create_select_insure).performClick();
        final Dialog adding = ShadowDialog.getLatestDialog();
        remove.findViewById(R.id.right_btn).performClick();
        final Dialog removing = ShadowDialog.getLatestDialog();
        // Each screen must show its own loading dialog. Both must still be showing before either
        // answer has run.
        assertTrue(adding != removing && adding.isShowing() && removing.isShowing());
        assertTrue(TestServer.waitFor(() -> !adding.isShowing() && !removing.isShowing()));
        // A failed change must close the loading dialog and leave both screens open.
        assertFalse(add.isFinishing() || remove.isFinishing());
    }

    @Test
    public void theGroupIsMutedAndUnmutedAndTheOwnerQuittingDissolvesItAndTheTabDropsIt() {
        GroupChatActivity chat = createGroup();
        String groupId = chat.getIntent().getStringExtra("hxToChatGroupId");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        chat.findViewById(R.id.right_layout).performClick();
        GroupChatSettingActivity settings = Robolectric.buildActivity(GroupChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        final android.widget.GridView grid = (android.widget.GridView) settings.findViewById(R.id.chat_group_members_gv);
        assertTrue(TestServer.waitFor(() -> grid.getAdapter() != null));
        // The reminder switch toggles the group in the chat SDK's notification-disabled list. The
        // second click must take it out again.
        settings.findViewById(R.id.chat_group_reminder__iv).performClick(); // mute the group
        assertTrue(EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled().contains(groupId));
        settings.findViewById(R.id.chat_group_reminder__iv).performClick();
        assertTrue(!EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled().contains(groupId));
        settings.findViewById(R.id.chat_group_quote_btn).performClick();
        // Confirms the dialog that quitting opens. The owner quitting must remove the group from
        // the server's table.
        DialogUtil.currentDialog.findViewById(R.id.confirm).performClick();
        assertTrue(TestServer.waitFor(settings::isFinishing));
        assertEquals(null, TestServer.get().find("chatGroups", "groupUuid", groupId));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OutPatientFragment()).commitNow();
        ListView list = (ListView) host.findViewById(R.id.outPatientMsgListView);
        // Starts at 1 like the first test's row lookup. No row must still carry the group's name.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            assertTrue(!texts(list.getAdapter().getView(i, null, list)).contains("张三发起的群聊"));
        }
    }

    @Test
    public void thePatientSearchChoosesAFriendForTheNewGroup() {
        CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        create.findViewById(R.id.contacts_search_layout).performClick();
        Intent searchIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        CreateChatPatientSearchActivity search = Robolectric.buildActivity(CreateChatPatientSearchActivity.class, parcel(searchIntent)).setup().get();
        ((EditText) search.findViewById(R.id.search_keys_ed)).setText("李");
        click((ListView) search.findViewById(R.id.search_searchhistory_listview), 0);
        search.findViewById(R.id.groupchat_create_select_insure).performClick();
        shadowOf(create).receiveResult(searchIntent, shadowOf(search).getResultCode(), parcel(shadowOf(search).getResultIntent()));
        // The confirm label counts the chosen people, here the one patient returned by the search.
        assertEquals("确定(1)", ((TextView) create.findViewById(R.id.groupchat_create_select_insure)).getText().toString());
        create.findViewById(R.id.groupchat_create_select_insure).performClick();
        assertTrue(TestServer.waitFor(create::isFinishing));
        // The friend's IM user name is the member key, as set on the contact in login.
        assertTrue(members(shadowOf(create).getNextStartedActivity().getStringExtra("hxToChatGroupId")).containsKey("p13800000002"));
    }

    /** A keyword extended until it matches nobody empties the patient search's list. */
    @Test
    public void thePatientSearchListEmptiesWhenTheKeywordMatchesNobody() {
        CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        create.findViewById(R.id.contacts_search_layout).performClick();
        Intent searchIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        CreateChatPatientSearchActivity search = Robolectric.buildActivity(CreateChatPatientSearchActivity.class, parcel(searchIntent)).setup().get();
        ListView results = (ListView) search.findViewById(R.id.search_searchhistory_listview);
        ((EditText) search.findViewById(R.id.search_keys_ed)).setText("李");
        // measure and layout rebuild the child rows. The counts are read with no looper run, so
        // the list must update within the text change.
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        assertEquals(1, results.getChildCount());
        ((EditText) search.findViewById(R.id.search_keys_ed)).setText("李雷");
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        assertEquals(0, results.getChildCount());
    }

    /** Confirming with nobody chosen creates the group with its owner alone, and its chat opens. */
    @Test
    public void confirmingWithNobodyChosenCreatesTheOwnersGroup() {
        CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        create.findViewById(R.id.groupchat_create_select_insure).performClick();
        assertTrue(TestServer.waitFor(create::isFinishing));
        Map<String, Object> members = members(shadowOf(create).getNextStartedActivity().getStringExtra("hxToChatGroupId"));
        // With nobody chosen, the members map holds exactly one key, the owner's own IM user name.
        assertEquals(Collections.singleton(UserUtils.getImUserName(context)), members.keySet());
    }

    /** Chooses the patient friend on the create screen and confirms: the group's chat opens. */
    private GroupChatActivity createGroup() {
        CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        ListView patients = (ListView) create.findViewById(R.id.creategroupchat_patient_lv);
        // Clicks the first patient row, built fresh from the adapter, which is the friend stored
        // in login.
        patients.performItemClick(patients.getAdapter().getView(0, null, patients), 0, 0);
        assertEquals("确定(1)", ((TextView) create.findViewById(R.id.groupchat_create_select_insure)).getText().toString());
        create.findViewById(R.id.groupchat_create_select_insure).performClick();
        assertTrue(TestServer.waitFor(create::isFinishing));
        Intent open = shadowOf(create).getNextStartedActivity();
        String groupId = open.getStringExtra("hxToChatGroupId");
        assertTrue(members(groupId).containsKey("p13800000002"));
        // The chat SDK must know the group as well as the server, since the chat screen opens on
        // this id.
        assertNotNull(EMGroupManager.getInstance().getGroup(groupId));
        // The chat screen gets a parceled copy of the started intent, as the system would deliver
        // it.
        return Robolectric.buildActivity(GroupChatActivity.class, parcel(open)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> members(String groupId) {
        // Throws if the server no longer has the group, because find then returns null.
        return (Map<String, Object>) TestServer.get().find("chatGroups", "groupUuid", groupId).get("members");
    }

    private static void click(AdapterView<?> list, int position) {
        // Each click builds a new row view from the adapter and passes an item id of 0, so only
        // the listener's position argument is reliable.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** The intent as the system hands it on: its extras copied through a parcel. */
    private static Intent parcel(Intent intent) {
        // Writes the intent into a parcel and reads a new one back. The receiving screen then gets
        // unparceled extras, not the sender's objects.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds to the start of the parcel, because reading begins at the current position,
        // which is the end after the write.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static String texts(View v) {
        // A TextView, including an EditText or a Button, gives its text plus a bar. A row with
        // texts A and B gives "A|B|".
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString() + "|";
        }
        StringBuilder out = new StringBuilder();
        // Other views that are not groups add nothing. A group joins its children's texts depth
        // first.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @After
    public void clearLocal() {
        // Local tables outlive a test within the sandbox, so every contact, group and
        // deleted-friend record is removed.
        new WorkContactsDataDao(context).deleteAll();
        new WorkContactsDao(context).deleteAll();
        DeletedFriendOrGroupDao deleted = new DeletedFriendOrGroupDao(context);
        for (com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup d : deleted.findAll()) {
            deleted.removeByHxId(d.getHxID());
        }
        // The ids are copied to an array first, so deleting conversations does not change the set
        // being iterated.
        for (String id : EMChatManager.getInstance().getAllConversations().keySet().toArray(new String[0])) {
            EMChatManager.getInstance().deleteConversation(id);
        }
        // Removes every group from the server's table, including groups that earlier tests left
        // behind.
        TestServer.table("chatGroups").clear();
    }
}
