/*
 * Shows the user's chat conversations in a swipeable list, under a header that holds three
 * shortcut buttons and a summary of friend-request notices. On every resume, and when either of
 * two broadcasts arrives, refreshNotices rebuilds the notice summary from local notice records and
 * loadConversations rebuilds the list from the chat SDK's conversations. loadConversations fills
 * in names, photos, ids and account types from local contact, group and deleted-record tables. The
 * list is assembled and filtered in pendingConversations, then copied into conversations, the list
 * the adapter holds, in one step before the adapter is notified. Swiping a row offers delete, and
 * tapping a row opens a group or single chat screen.
 */
package com.melnovik.cimp.ui.outpatient;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.chat.activitys.FriendsNoticeActivity;
import com.melnovik.cimp.ui.chat.activitys.GroupChatActivity;
import com.melnovik.cimp.ui.chat.activitys.SingleChatActivity;
import com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimp.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimp.ui.doctor.activitys.FindDoctorFromHospitalActivity;
import com.melnovik.cimp.ui.office.filter.OfficeUtil;
import com.melnovik.cimp.ui.outpatient.activitys.OutPatientAdviceListActivity;
import com.melnovik.cimp.ui.outpatient.activitys.QRCodeScanActivity;
import com.melnovik.cimp.ui.outpatient.adapters.ConversationListAdapter;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.beans.response.ConversationBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.dao.ApplyNoticeDao;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenu;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuCreator;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuItem;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：好友（问诊信息）
 * 顶部添加好友通知框
 * refreshNotices方法是加载通知的内容
 */
@SuppressLint({"InflateParams", "CutPasteId"})
@NBSInstrumented
public class OutPatientFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    // Bound by ViewUtils.inject in onCreateView; initViews hides it, so inject must run before
    // initViews.
    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    @ViewInject(R.id.title)
    private TextView titleView;


    // Kept across onCreateView calls, so the layout is inflated and setup runs only once per
    // fragment instance; later calls return the same view tree.
    private View rootView;

    private Context context;

    // The header view sits at list position 0, which is why onItemClick shifts positions by one
    // before indexing conversations.
    private SwipeMenuListView listView;
    private LinearLayout myDoctorButton;
    private LinearLayout addDoctorButton;
    private LinearLayout doctorAdviceButton;
    private LinearLayout allNoticeLayout;
    private TextView msgTimeView;
    private TextView msgContentView;
    private TextView unreadCountView;
    private LinearLayout unreadCountLayout;
    // friendNoticeLayout and allNoticeLayout are looked up with the same id, so both fields refer
    // to one view.
    private LinearLayout headerView, friendNoticeLayout;
    // Footer shown by onScrollStateChanged when the list is scrolled to the bottom of a full page
    // of 10 rows.
    private View loadingView;
    private ProgressBar mProgressBar;
    private TextView timeView;
    private ConversationListAdapter adapter;
    // The same list object is passed to the adapter in setup and is afterwards only changed in
    // place (clear, addAll, remove), so the adapter sees every update.
    private ArrayList<ConversationBean> conversations;
    // Staging list that loadConversations fills, enriches and filters before its contents are
    // copied into conversations.
    private ArrayList<ConversationBean> pendingConversations;

    // Set in onScroll to the index of the last visible row, header included; onScrollStateChanged
    // compares it with the row count to detect the bottom.
    private int lastVisibleItem;

    // Starts at 1 and grows by one each time the bottom is reached while conversations holds
    // exactly pageNumber * 10 rows.
    private int pageNumber = 1;

    UserInfoDao helper;
    // Created in onCreate and replaced with a new instance on every refreshNotices call.
    ApplyNoticeDao noticeDao = null;


    // Cleared and refilled by loadConversations with each contact found for a conversation.
    ArrayList<WorkContacts> workContacts = new ArrayList<WorkContacts>();
    // Stays null until onActivityCreated registers it; the null check there prevents a second
    // registration on the same instance.
    OutPatientFragment.ActionReceiver receiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity() because the context field is not set until onCreateView.
        noticeDao = new ApplyNoticeDao(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // True only on the first call; inflation and setup are skipped afterwards, while injection
        // below runs every time against the same root.
        boolean firstCreate = rootView == null;
        if (firstCreate)
            rootView = inflater.inflate(R.layout.fragment_outpatient_main, null);
        // context is set here. onActivityCreated, the swipe menu and every DAO use it, so nothing
        // may touch context before onCreateView runs.
        context = getActivity();
        ViewUtils.inject(this, rootView);
        if (firstCreate)
            setup();

        return rootView;
    }

    // The lists are created before the adapter because the adapter takes conversations. The header
    // is added before setAdapter, which older ListView versions require. The four header controls
    // all share this fragment's onClick.
    private void setup() {
        initViews();
        conversations = new ArrayList<ConversationBean>();
        pendingConversations = new ArrayList<ConversationBean>();
        adapter = new ConversationListAdapter(context, conversations);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        myDoctorButton.setOnClickListener(this);
        addDoctorButton.setOnClickListener(this);
        doctorAdviceButton.setOnClickListener(this);
        allNoticeLayout.setOnClickListener(this);
        helper = new UserInfoDao(context);
    }


    // Finds the list in rootView and the header controls in a separately inflated header layout.
    // The loading footer is inflated here but added to the list only in onScrollStateChanged.
    private void initViews() {
        backLayout.setVisibility(View.GONE);
        titleView.setText(context.getResources().getString(R.string.home_menu_outpatients_string));
        listView = (SwipeMenuListView) rootView.findViewById(R.id.outPatientMsgListView);
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.outpatient_main_head_view, null);
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.loading, null);
        mProgressBar = (ProgressBar) loadingView.findViewById(R.id.progressbar_moredata);
        timeView = (TextView) loadingView.findViewById(R.id.textview_loading);

        myDoctorButton = (LinearLayout) headerView.findViewById(R.id.myDoctorBtn);
        addDoctorButton = (LinearLayout) headerView.findViewById(R.id.addDoctorBtn);
        doctorAdviceButton = (LinearLayout) headerView.findViewById(R.id.doctorAdviceBtn);
        friendNoticeLayout = (LinearLayout) headerView.findViewById(R.id.all_layout);
        // Same id as friendNoticeLayout, so the click listener set on it in setup and the one set
        // below both land on the same view with the same handler.
        allNoticeLayout = (LinearLayout) headerView.findViewById(R.id.all_layout);
        msgTimeView = (TextView) headerView.findViewById(R.id.outPatientMsgTime);
        msgContentView = (TextView) headerView.findViewById(R.id.outPatientMsg);
        unreadCountView = (TextView) headerView.findViewById(R.id.outPatientMsgNoneRead);
        unreadCountLayout = (LinearLayout) headerView.findViewById(R.id.noReaderMsgCountLayout);
        friendNoticeLayout.setOnClickListener(this);


        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row's menu gets a single red delete item 90 dp wide, converted to pixels by
            // DensityUtil, so index 0 is the only index onMenuItemClick handles.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context.getApplicationContext());

                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        0xFF, 0x00, 0x00)));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(context, 90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // position is used directly as an index into conversations. Group rows ask for
            // confirmation first, while single-chat rows are deleted at once. Deleting removes the
            // SDK conversation under the row's name, which loadConversations leaves as the IM user
            // id or group id, then drops the row and notifies the adapter.
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                switch (index) {
                    case 0:
                        if (conversations.get(position).isGroup()) {
                            DialogUtil.showConfirmDialog(context, new DialogConfig(context) {

                                @Override
                                public String getTitle() {
                                    return "提示";
                                }

                                @Override
                                public void onConfirm() {
                                    EMChatManager.getInstance().deleteConversation(conversations.get(position).getName().toString());
                                    conversations.remove(position);
                                    adapter.notifyDataSetChanged();

                                }

                                @Override
                                public String getLabel() {
                                    return "通讯录中没有群聊，确定要删除该群聊记录？";
                                }

                                @Override
                                public String getConfirmText() {
                                    return "删除";
                                }
                            });

                        } else {
                            EMChatManager.getInstance().deleteConversation(conversations.get(position).getName().toString());
                            conversations.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }

                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on context here and unregistered in onDestroy, so the register and
        // unregister calls stay paired across the fragment's life.
        if (receiver == null) {
            receiver = new OutPatientFragment.ActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(CimpConstants.BroadcastActions.friendMsgNoticeReceiver);
            filter.addAction(CimpConstants.BroadcastActions.hxMsgNoticeReceiver);
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-statistics record started in onResume under the same page name, so the two
        // calls stay paired.
        StatService.onPageEnd(getActivity(), context.getResources().getString(R.string.home_menu_outpatients_string));
    }

    @Override
    public void onResume() {
        StatService.onPageStart(getActivity(), context.getResources().getString(R.string.home_menu_outpatients_string));

        super.onResume();
        // Both parts are rebuilt on each resume so that changes made in other screens show on
        // return.
        refreshNotices();
        loadConversations();
    }

    /**
     * 获取消息列表
     */
    public void loadConversations() {
        // Flow: take non-empty SDK conversations newest first, build one bean each, fill names
        // from contacts, deleted friends, joined groups and deleted groups, set photo, cid and
        // type for contacts of two account types, drop rows matched by OfficeUtil, then publish
        // the result to the adapter.
        pendingConversations.clear();
        List<EMConversation> conversationList = new ArrayList<EMConversation>();
        // 获取所有会话，包括陌生人
        conversationList.addAll(getSortedConversations());

        for (int i = 0; i < conversationList.size(); i++) {
            // Each bean's name starts as the SDK user name, meaning the IM id or group id; the
            // user name shown in the row is filled in later steps.
            if (conversationList.get(i).getAllMessages().size() != 0) {
                ConversationBean bean = new ConversationBean();
                bean.setLastMessage(EaseCommonUtils.getMessageDigest(conversationList.get(i).getLastMessage(), getActivity()));
                bean.setName(conversationList.get(i).getUserName());
                bean.setUnReadMsgCount(conversationList.get(i).getUnreadMsgCount());
                bean.setLastTime(DateFormatUtils.getHXMsgTime(conversationList.get(i).getLastMessage().getMsgTime()));
                bean.setGroup(conversationList.get(i).isGroup());
                pendingConversations.add(bean);
            }
        }

        workContacts.clear();

        //获取朋友信息
        WorkContactsDao workContactsDao = new WorkContactsDao(getActivity());
        // A conversation that matches a saved contact by IM name takes that contact's display
        // name, photo, account type and cid.
        for (int i = 0; i < pendingConversations.size(); i++) {
            //判断是否是好友
            WorkContacts workContact = workContactsDao.findContactByImUserName(pendingConversations.get(i).getName().toString());
            if (workContact != null) {
                workContacts.add(workContact);
                pendingConversations.get(i).setUserName(workContact.getUserName());
                pendingConversations.get(i).setHeadImageUrl(workContact.getPhoto());
                pendingConversations.get(i).setName(workContact.getImuserName());
                pendingConversations.get(i).setAccountType(workContact.getAccountType());
                pendingConversations.get(i).setUserCid(workContact.getCid());
            } else {

                //判断是否来自已经删除了的好友
                if (!pendingConversations.get(i).isGroup()) {
                    DeletedFriendOrGroupDao dao = new DeletedFriendOrGroupDao(context);
                    List<DeletedFriendOrGroup> deletedFriends = dao.findByHxId(pendingConversations.get(i).getName().toString());
                    WorkContacts deletedFriend = new WorkContacts();

                    if (deletedFriends != null && deletedFriends.size() > 0) {
                        deletedFriend.setUserName(deletedFriends.get(0).getName());
                        deletedFriend.setImuserName(deletedFriends.get(0).getHxID());
                        deletedFriend.setPhoto(deletedFriends.get(0).getAvatarUrl());
                        pendingConversations.get(i).setUserName(deletedFriends.get(0).getName());
                        pendingConversations.get(i).setHeadImageUrl(deletedFriends.get(0).getAvatarUrl());
                        pendingConversations.get(i).setName(deletedFriends.get(0).getHxID());
                        pendingConversations.get(i).setAccountType(deletedFriends.get(0).getAccountType());

                    }
                }
            }
        }

        //添加群聊
        List<EMGroup> groups = new ArrayList<EMGroup>();
        // Group conversations take the name of the first joined group whose id equals the
        // conversation name.
        groups.addAll(EMGroupManager.getInstance().getAllGroups());

        //获取已经删除或者退出的群聊
        DeletedFriendOrGroupDao dao = new DeletedFriendOrGroupDao(getActivity());
        List<DeletedFriendOrGroup> deletedGroups = dao.findAll();

        //获取正在聊天的群聊的名字
        for (int i = 0; i < pendingConversations.size(); i++) {
            if (pendingConversations.get(i).isGroup()) {
                for (int j = 0; j < groups.size(); j++) {
                    if (pendingConversations.get(i).getName().equals(groups.get(j).getGroupId())) {
                        pendingConversations.get(i).setUserName(groups.get(j).getGroupName());
                        pendingConversations.get(i).setGroupId(groups.get(j).getGroupId());
                        break;
                    }
                }
            }
        }

        // Deleted or exited group records can also supply the name; a record marked isOwnExit
        // removes the row from the list.
        for (int j = 0; j < deletedGroups.size(); j++) {
            if (deletedGroups != null) {
                //获取已经删除的群聊的名字
                for (int i = 0; i < pendingConversations.size(); i++) {

                    if (pendingConversations.get(i).isGroup() && deletedGroups.get(j).getHxID().equals(pendingConversations.get(i).getName())) {
                        pendingConversations.get(i).setUserName(deletedGroups.get(j).getName());
                        pendingConversations.get(i).setGroupId(deletedGroups.get(j).getHxID());
                        if (deletedGroups.get(j).isOwnExit()) {
                            pendingConversations.remove(i);
                        }

                    }
                }
            }

        }


        //判断是否是该用户的经纪人或者医生
        //获取该用户的经纪人和医生的列表
        List<WorkContacts> contacts = new ArrayList<WorkContacts>();
        // Contacts of two account types, the constant and the literal 2, are collected; a
        // conversation matching one by IM name takes its photo, cid and account type, and the
        // first match wins.
        List<WorkContacts> myAgents = workContactsDao.queryByAccountType(CimpConstants.DOCTOR_ACCOUNT_TYPE);
        List<WorkContacts> myDoctors = workContactsDao.queryByAccountType(2);
        if (myDoctors != null) {
            contacts.addAll(myDoctors);
        }
        if (myAgents != null) {
            contacts.addAll(myAgents);
        }
        for (int j = 0; j < pendingConversations.size(); j++) {
            for (int i = 0; i < contacts.size(); i++) {
                //如果是，则显示标志
                if (pendingConversations.get(j).getName().equals(contacts.get(i).getImuserName())) {
                    pendingConversations.get(j).setHeadImageUrl(contacts.get(i).getPhoto());
                    pendingConversations.get(j).setUserCid(contacts.get(i).getCid());
                    pendingConversations.get(j).setAccountType(contacts.get(i).getAccountType());
                    break;
                }
            }
        }
        // Drops rows that OfficeUtil matches by IM name or user name. The i-- keeps the loop from
        // skipping the next row: removing index 2 moves old index 3 down to 2, and i-- followed by
        // i++ brings i back to 2.
        for (int i = 0; i < pendingConversations.size(); i++) {
            if (OfficeUtil.isUserGroup(pendingConversations.get(i).getName().toString(), context)
                    || OfficeUtil.isUserDescription(pendingConversations.get(i).getUserName(), context) ||
                    OfficeUtil.isEqual(pendingConversations.get(i).getUserName(), pendingConversations.get(i).getName().toString())) {
                pendingConversations.remove(i);
                i--;
            }
        }

        // The visible list is replaced only after all filtering, so the adapter never shows a
        // half-built list.
        conversations.clear();
        conversations.addAll(pendingConversations);


        adapter.notifyDataSetChanged();


    }

    /**
     * 根据最后一条消息的时间排序
     */
    private List<EMConversation> getSortedConversations() {
        // 获取所有conversations
        Map<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // The map is locked while it is read. Each pair captures the last message time once, so
        // sorting uses fixed keys even if new messages arrive meanwhile.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),
                            conversation));
                }
            }
        }

        // If sorting throws, the stack trace is printed and the list is returned in its unsorted
        // order.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts newest first. For times 1000 and 2000, con2 is larger, so compare returns 1 and
        // the 2000 entry goes ahead. Equal times return 0, and Collections.sort is stable, so tied
        // entries keep their order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    // Runs four queries for the current user's cid, then fills the header from the first non-null
    // of: latest unread notice, first unprocessed notice, latest notice; if none exists, both text
    // fields are cleared.
    public void refreshNotices() {
        noticeDao = new ApplyNoticeDao(context);
        long totalCount = noticeDao.countUnreadNotices(UserUtils.getUserCid(context));
        ApplyNotice firstNotice = noticeDao.getFirstUnprocessed(UserUtils.getUserCid(context));
        ApplyNotice firstUnreadNotice = noticeDao.getLatestUnreadNotice(UserUtils.getUserCid(context));
        ApplyNotice latestNotice = noticeDao.getLatestNotice(UserUtils.getUserCid(context));


        // INVISIBLE rather than GONE keeps the badge's space in the header, so the layout does not
        // shift.
        if (totalCount > 0) {
            unreadCountLayout.setVisibility(View.VISIBLE);
        } else {
            unreadCountLayout.setVisibility(View.INVISIBLE);
        }

        // Counts of two or more digits get a different background: a count of 12 uses
        // bg_xiaoxitishi and a count of 7 uses bg_xiaoxitishi_sing.
        if (totalCount > 9) {
            unreadCountLayout.setBackgroundResource(R.drawable.bg_xiaoxitishi);
        } else {
            unreadCountLayout.setBackgroundResource(R.drawable.bg_xiaoxitishi_sing);
        }

        if (firstUnreadNotice != null) {
            // The stored timestamp is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as
            // hours and minutes, so 14:05:30 becomes 14:05; an empty timestamp shows nothing.
            msgTimeView.setText(TextUtils.isEmpty(firstUnreadNotice.getTimestamp()) ? "" : DateFormatUtils.dateToString(DateFormatUtils.getMillisSec(firstUnreadNotice.getTimestamp(), "yyyy-MM-dd HH:mm:ss"),"HH:mm"));
            msgContentView.setText(String.format("%s申请添加您为好友", firstUnreadNotice.getUserName()));
            // The badge number is set only in this branch and is capped for display: a count of
            // 150 shows 99+, and a count of 5 shows 5.
            unreadCountView.setText(totalCount > 99 ? "99+" : String.valueOf(totalCount));
        } else if (firstNotice != null) {
            msgTimeView.setText(TextUtils.isEmpty(firstNotice.getTimestamp()) ? "" : DateFormatUtils.dateToString(DateFormatUtils.getMillisSec(firstNotice.getTimestamp(), "yyyy-MM-dd HH:mm:ss"),"HH:mm"));
            msgContentView.setText(String.format("%s申请添加您为好友", firstNotice.getUserName()));
        } else if (latestNotice != null) {
            msgTimeView.setText(TextUtils.isEmpty(latestNotice.getTimestamp()) ? "" : DateFormatUtils.dateToString(DateFormatUtils.getMillisSec(latestNotice.getTimestamp(), "yyyy-MM-dd HH:mm:ss"),"HH:mm"));
            // Unlike the two branches above, this text says the two users are already friends, not
            // that a request is waiting.
            msgContentView.setText(String.format("您与%s已成为好友", latestNotice.getUserName()));
        } else {
            msgTimeView.setText("");
            msgContentView.setText("");
        }
    }

    // The tracing enter and exit calls wrap the whole switch, so each click is recorded no matter
    // which branch runs.
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.all_layout: {
                startActivity(new Intent(OutPatientFragment.this.getActivity(), FriendsNoticeActivity.class));
                break;
            }
            case R.id.myDoctorBtn: {
                Intent intent = new Intent(context, FindDoctorFromHospitalActivity.class);
                context.startActivity(intent);
                break;
            }
            case R.id.addDoctorBtn: {
                Intent intent = new Intent(context, QRCodeScanActivity.class);
                context.startActivity(intent);
                break;
            }
            case R.id.doctorAdviceBtn: {//我的医嘱
                startActivity(new Intent(context, OutPatientAdviceListActivity.class));
                break;
            }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // The bottom is reached when scrolling stops and the last visible index plus one equals
    // getCount, which includes the header and any footer. With a header and 10 rows, the count is
    // 11, so the last visible index is 10. When exactly pageNumber * 10 rows are shown, pageNumber
    // goes up and the loading footer is shown.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判断是否滚动到底部
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem + 1 == listView.getCount()) {
            mProgressBar.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);


            if (conversations.size() == pageNumber * 10) {
                pageNumber++;

                listView.addFooterView(loadingView);

                mProgressBar.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);


            } else {

                mProgressBar.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The first visible index plus the visible count, minus one: first 3 with 5 visible gives
        // 7.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position 0 is the header and is ignored; the upper bound also excludes footer positions.
        // Position 3 maps to conversations index 2.
        if (position > 0 && position - 1 < conversations.size()) {
            Intent intent = null;
            // Group rows send the group id as hxToChatGroupId. Single rows send the IM name as
            // hxToChatSingleId, plus cid and account type. Both pass the display name and the
            // whole bean.
            if (conversations.get(position - 1).isGroup()) {
                intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("appUserLoginName", conversations.get(position - 1).getUserName());
                intent.putExtra("hxToChatGroupId", conversations.get(position - 1).getName());
                intent.putExtra("appUserInfo", conversations.get(position - 1));
            } else if (!conversations.get(position - 1).isGroup()) {
                intent = new Intent(context, SingleChatActivity.class);
                intent.putExtra("appUserLoginName", conversations.get(position - 1).getUserName());
                intent.putExtra("hxToChatSingleId", conversations.get(position - 1).getName());
                intent.putExtra("appUserLoginCid", conversations.get(position - 1).getUserCid());
                intent.putExtra("appAccountType", conversations.get(position - 1).getAccountType());
                intent.putExtra("appUserInfo", conversations.get(position - 1));
            }
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated and uses the context set in
        // onCreateView.
        context.unregisterReceiver(receiver);
    }

    // An inner class, so it can call the fragment's refresh methods directly. A receiver
    // registered without a handler runs on the main thread, so the view updates these methods make
    // happen on the UI thread.
    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CimpConstants.BroadcastActions.friendMsgNoticeReceiver.equals(intent.getAction())) {
                refreshNotices();
            } else if (CimpConstants.BroadcastActions.hxMsgNoticeReceiver.equals(intent.getAction())) {
                // 刷新聊天窗口
                loadConversations();
            }
        }
    }
}
