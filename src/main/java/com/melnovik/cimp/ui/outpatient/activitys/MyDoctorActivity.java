/*
 * Lists the user's doctor contacts in an expandable list, grouped by contact group and backed by
 * local tables for groups and contacts. init sends a server request and wires up the list, and
 * onResume refills the list from the local tables so stored data shows at once. When the server
 * reply carries the success code, both tables are wiped and rewritten and the list contents are
 * replaced; any other code is only logged. Pull-to-refresh repeats the request, and each reply
 * callback ends the refresh indicator. The groups field is shared by the adapter and onChildClick,
 * so list positions must index it.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.adapters.ContactsExpandableAdapter;
import com.melnovik.cimp.ui.outpatient.beans.request.WorkContactsReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsResBean;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.WorkContactsPresenter;
import com.melnovik.cimp.ui.outpatient.activitys.view.WorkContactsResultCallback;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.AddFriendPopup;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 通讯录医生通讯录界面
 */
@SuppressLint("InlinedApi")
@NBSInstrumented
public class MyDoctorActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, WorkContactsResultCallback, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * init calls setOnClickListener on these views immediately, so they must be bound by the time
     * super.onCreate returns.
     */
    @ViewInject(R.id.contacts_search_layout)
    private RelativeLayout searchLayout;

    @ViewInject(R.id.contactsAddBtn)
    private ImageView addButton;

    @ViewInject(R.id.contactsBackBtn)
    private ImageView backButton;

    @ViewInject(R.id.coverView)
    private View coverView;

    @ViewInject(R.id.contacts_doctor_pull_refresh_view)
    private PullToRefreshView refreshView;

    @ViewInject(R.id.contactsLetterBtn)
    private LinearLayout letterButton;

    @ViewInject(R.id.contactsDoctorFriendListView)
    private ExpandableListView friendListView;

    private ContactsExpandableAdapter doctorListAdapter;

    @ViewInject(R.id.contactsManageBtn)
    private LinearLayout manageButton;

    private ArrayList<WorkContactsData> groups;

    private String tag;

    private Context context;

    /**
     * groupStore holds groups and contactStore holds contacts keyed by group id. They are read
     * together in loadLocalContacts and rewritten together in onWorkContactsLoaded.
     */
    WorkContactsDataDao groupStore;
    WorkContactsDao contactStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        tag = MyDoctorActivity.class.getSimpleName();
        groups = new ArrayList<>();
        groupStore = new WorkContactsDataDao(context);
        contactStore = new WorkContactsDao(context);
        // The reply handler uses doctorListAdapter, which is created further down, so it relies on
        // the reply arriving after init returns.
        requestContacts();
        searchLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        letterButton.setOnClickListener(this);
        // The adapter starts with the empty groups list; onResume fills it right after onCreate.
        doctorListAdapter = new ContactsExpandableAdapter(context, groups);
        friendListView.setAdapter(doctorListAdapter);
        refreshView.setOnHeaderRefreshListener(this);
        friendListView.setOnChildClickListener(this);
    }

    @Override
    protected void onPause() {
        StatService.onPageEnd(this, getString(R.string.my_doctor_string));
        super.onPause();
    }

    @Override
    protected void onResume() {

        // Paired with onPageEnd in onPause, using the same page name, so the time spent on this
        // screen is measured.
        StatService.onPageStart(this, getString(R.string.my_doctor_string));

        // Reloading on each resume picks up whatever the local tables hold at that point, so rows
        // written while another screen was on top appear on return.
        loadLocalContacts();
        super.onResume();
    }

    /**
     * 查询本地数据库，更新列表数据
     */
    private void loadLocalContacts() {
        // Replaces the field with a new list rather than filling the old one, which is why the
        // adapter is handed it again through setGroups below.
        groups = groupStore.queryAllGroups();
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<WorkContacts> contacts = contactStore.queryByGroupId(groups.get(i).getGroupId());
                groups.get(i).setContacts(contacts);
            }
        }

        // A null query result becomes an empty list, so neither the adapter nor onChildClick ever
        // reads a null groups.
        if (groups == null) {
            groups = new ArrayList<>();
        }

        doctorListAdapter.setGroups(groups);
        doctorListAdapter.notifyDataSetChanged();
    }

    /**
     * 请求服务器数据
     */
    private void requestContacts() {
        // Builds the request for the current account and the doctor contact type.
        WorkContactsReqBean workContactsReqBean = new WorkContactsReqBean();
        WorkContactsReqBean.JsonData jsonData = workContactsReqBean.new JsonData();
        jsonData.setAccountCid(UserUtils.getAccountCid(context));
        jsonData.setContactType(CimpConstants.DOCTOR_ACCOUNT_TYPE);
        workContactsReqBean.setJsonData(jsonData);
        new WorkContactsPresenter(context, this, 1).requestWorkContacts(tag, workContactsReqBean);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.contactsBackBtn:
                finish();
                break;
            case R.id.contactsAddBtn:
                AddFriendPopup addFriendPopup = new AddFriendPopup(context);
                addFriendPopup.showPopup(addButton, coverView);
                break;
            case R.id.contacts_search_layout:
                startActivity(new Intent(this, ContactsDoctorSearchActivity.class));
                break;
            case R.id.contactsLetterBtn:
                Intent letterIntent = new Intent(context, ContactsDoctorLetterActivity.class);
                context.startActivity(letterIntent);
                break;
            case R.id.contactsManageBtn:
                startActivity(new Intent(context, ContactsGroupManageActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestContacts();
    }

    /**
     * 联系人请求成功的回调
     *
     * @param responseBean 联系人响应实体类
     */
    @Override
    public void onWorkContactsLoaded(WorkContactsResBean responseBean) {
        refreshView.onHeaderRefComplete();
        refreshView.onHeaderRefComplete();
        // Only the code "BS143" is handled as success. Any other code leaves the tables and the
        // list untouched and is only logged.
        if (!StringUtil.isEquals(responseBean.getResultJson().getMsgCode(), "BS143")) {
            CMLog.e("医生通讯录获取失败,内部", "医生通讯录获取失败,内部" + responseBean.getResultJson().getMsgCode());
        } else {
            List<WorkContactsData> result = responseBean.getResultJson().getData();

            // Both tables are cleared before the data is checked. A successful reply with null or
            // empty data therefore empties the local store, while the shown list keeps its old
            // rows until the next onResume.
            groupStore.deleteAll();
            contactStore.deleteAll();
            if (result != null && result.size() > 0) {
                groupStore.addGroups(result);
                for (int i = 0; i < result.size(); i++) {
                    CMLog.e("排序", "排序" + result.get(i).getOrderNum());
                    // Each group's contacts are stored separately, keyed by group, matching how
                    // loadLocalContacts reads them back per group id.
                    contactStore.insertContacts(result.get(i).getContacts());
                }
                // Clears and refills the same list object, so the adapter and onChildClick keep
                // indexing one shared list.
                groups.clear();
                groups.addAll(result);
                doctorListAdapter.setGroups(groups);
                doctorListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 联系人请求失败的回调
     */
    @Override
    public void onFail(String msg) {
        // A failure only stops the refresh indicator; the local tables and the shown list stay as
        // they were.
        refreshView.onHeaderRefComplete();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mydoctor;
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        Intent intent = new Intent(context, DoctorFriendActivity.class);
        // groupPosition and childPosition index groups and that group's contacts. They stay valid
        // only while the adapter was last given this same groups list.
        intent.putExtra("userCid", groups.get(groupPosition).getContacts().get(childPosition).getCid());

        context.startActivity(intent);


        // Returning false reports the click as not consumed, so the list view's default
        // child-click handling still runs.
        return false;
    }


    @Override
    public void onSysFail(int errorCode, String msg) {
        // A system error is handled like onFail: the refresh indicator stops and the data is kept.
        refreshView.onHeaderRefComplete();
    }
}
