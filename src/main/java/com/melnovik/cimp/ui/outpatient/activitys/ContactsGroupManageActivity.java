/*
 * Lets the user reorder and delete contact groups in a drag-sort list that is filled from the
 * local group table. onResume loads the groups from the database and copies each row's order
 * number into orderNums. A drop moves the item in the adapter and sends the whole new order
 * through the requester; only the success callback writes that order to the database. Deletion is
 * sent to the server first, and onGroupDeleted then updates the database and removes the row.
 * Every failure callback reloads from the database, which discards the local change.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.ContactsGroupEditRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.CountCallback;
import com.melnovik.cimp.ui.outpatient.adapters.ContactsGroupAdapter;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsGroupDelReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsGroupUpdateReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ContactsGroupManageActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CountCallback {
    @ViewInject(R.id.group_manage_dslv)
    private DragSortListView contactsGroupList;
    /**
     * Sends the delete and reorder requests. It is given this activity, which implements
     * CountCallback, and the onGroup and onFail methods below handle the results.
     */
    ContactsGroupEditRequest requester = null;
    /**
     * Offsets saved by onScrollStateChanged and replayed by onGroupEditFailed after a reload.
     */
    int scrollX = 0;
    int scrollY = 0;
    private ContactsGroupAdapter adapter = null;
    /**
     * Rows shown by the adapter. This list is never reassigned after onCreate; onResume clears and
     * refills it in place, so the adapter keeps working on the same list object.
     */
    List<WorkContactsData> contacts = null;
    WorkContactsDataDao groupDao = null;
    WorkContactsDao contactDao = null;

    /**
     * Order values by slot: orderNums[i] is the order number that position i held before a drag.
     * sendOrderUpdate hands these values to the items in their new positions. The array is rebuilt
     * on every resume and after every removal.
     */
    Integer[] orderNums = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.contacts_manage_string);
        requester = new ContactsGroupEditRequest(this, this);
        groupDao = new WorkContactsDataDao(this);
        contactDao = new WorkContactsDao(this);
        contacts = new ArrayList<WorkContactsData>();
        adapter = new ContactsGroupAdapter(this, contacts);
        contactsGroupList.setOnScrollListener(this);
        contactsGroupList.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume rebuilds the list from the database. This drops any unsaved drag or delete,
        // which is why onFail and onGroupEditFailed call this method.
        contacts.clear();
        // A null query result is treated as no groups, so the list shows empty instead of failing.
        List<WorkContactsData> labels = groupDao.queryNormalGroups();
        if (labels == null) {
            labels = new ArrayList<WorkContactsData>();
        }
        contacts.addAll(labels);
        orderNums = new Integer[contacts.size()];
        int count = orderNums.length;
        for (int i = 0; i < count; i++) {
            orderNums[i] = contacts.get(i).getOrderNum();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_contacts_group_manage;
    }

    private void initListeners() {
        contactsGroupList.setOnItemClickListener(this);
        contactsGroupList.setRemoveListener(removeListener);
        contactsGroupList.setDropListener(dropListener);
    }

    /**
     * 发送删除分组请求
     */
    void sendDeleteRequest(WorkContactsData group, int position) {
        // Builds the delete body from the account, the group's id and the user's cid. The row
        // position is passed along so that onGroupDeleted can find the same row when the server
        // answers.
        ContactsGroupDelReqBean addBean = new ContactsGroupDelReqBean();
        ContactsGroupDelReqBean.JsonData jsonData = addBean.new JsonData();
        addBean.setAccount(UserUtils.getAccount(this));
        addBean.setJsonData(jsonData);
        addBean.getJsonData().setGroupCid(group.getGroupId());
        addBean.getJsonData().setUserCid(new UserPrefs(this).getCid());
        addBean.getJsonData().setUserType(2);
        requester.deleteGroup(getClass().getSimpleName(), addBean, position);
    }

    /**
     * Runs when the list view removes a row. It drops the item from the adapter and rebuilds
     * orderNums to the new adapter count, reading values from contacts. It then closes the
     * adapter's popup and clears the removed row's check state.
     */
    private DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            adapter.removeItem(which);
            orderNums = new Integer[adapter.getCount()];
            int count = orderNums.length;
            for (int i = 0; i < count; i++) {
                orderNums[i] = contacts.get(i).getOrderNum();
            }
            adapter.dismissPopup();
            contactsGroupList.removeCheckState(which);
            adapter.notifyDataSetChanged();
        }
    };

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // Dropping a row back where it started changes nothing, so no request is sent.
            if (from == to) {
                return;
            }

            // The item is fetched before removeItem so that it can be inserted again at the
            // target. Check states are moved with it so they stay on the same group.
            WorkContactsData source = (WorkContactsData) adapter.getItem(from);
            adapter.removeItem(from);
            adapter.addItem(source, to);
            contactsGroupList.moveCheckState(from, to);
            adapter.notifyDataSetChanged();
            // The new order goes to the server right away. For example, rows A, B, C with order
            // numbers 1, 2, 3, with A dragged from 0 to 2, become B, C, A, and sendOrderUpdate
            // numbers them 1, 2, 3, so A now holds 3.
            sendOrderUpdate(from, to);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Opens ContactsAddGroupActivity with the tapped row's position and the group itself. When
        // this screen comes back, onResume reloads the list from the database.
        Intent intent = new Intent(this, ContactsAddGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("group", contacts.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Remembers the offset so onGroupEditFailed can scroll back to it after reloading.
        scrollX = arg0.getScrollX();
        scrollY = arg0.getScrollY();
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onFail(String msg) {
        dismissLoadingDialog();
        onResume();
    }

    @Override
    public void onGroupDeleted(int position) {
        // The id is read before the row is removed, because removing it shifts the later
        // positions.
        String id = contacts.get(position).getGroupId();
        // Contacts of the deleted group are moved into the special group only when one exists.
        // Without a special group they keep the deleted group's id.
        WorkContactsData tempData = groupDao.getSpecialGroup();
        if (tempData != null) {
            contactDao.updateGroupId(id, tempData.getGroupId());
        }
        groupDao.deleteByGroupId(id);
        contactsGroupList.removeItem(position);
        dismissLoadingDialog();
    }

    @Override
    public void onGroupsReordered(int startPosition, int endPosition) {
        // The order numbers assigned by sendOrderUpdate reach the database only here, after the
        // server accepts them.
        groupDao.updateOrderNums(adapter.getContacts());
        dismissLoadingDialog();
    }

    void sendOrderUpdate(int startPosition, int endPosition) {
        // The loading dialog shown here is closed by onGroupsReordered, onFail or
        // onGroupEditFailed.
        showLoadingDialog();
        ContactsGroupUpdateReqBean addBean = new ContactsGroupUpdateReqBean(this);
        addBean.setJsonData(addBean.new JsonData());
        addBean.getJsonData().setUserCid(new UserPrefs(this).getCid());
        addBean.getJsonData().setUserType(2);
        // Every group is sent, not just the moved one. Row i gets orderNums[i] both locally and as
        // its seqVal, so the order values stay in slot order while the groups move between slots.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            adapter.getContacts().get(i).setOrderNum(orderNums[i]);
            ContactsGroupUpdateReqBean.DataList dra = addBean.new DataList();
            dra.setGroupCid(adapter.getContacts().get(i).getGroupId());
            dra.setGroupName(adapter.getContacts().get(i).getGroupName());
            dra.setSeqVal(orderNums[i]);
            addBean.getJsonData().getDataList().add(dra);
        }
        requester.updateGroupPosition(getClass().getSimpleName(), addBean, startPosition, endPosition);
    }

    public void deleteGroupAt(int position) {
        // Public entry point for deleting the group at position. The row stays in the list until
        // onGroupDeleted runs.
        sendDeleteRequest(contacts.get(position), position);
    }

    @OnClick({R.id.btn_add_constants_group})
    public void openAddConstantsGroup(View view) {
        // Opens ContactsAddGroupActivity with no extras, unlike onItemClick, which passes a
        // position and a group.
        Intent intent = new Intent(this, ContactsAddGroupActivity.class);
        startActivity(intent);
    }

    @Override
    protected void exitActivity() {
        setResult(20);
        super.exitActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs exitActivity, so result code 20 is set, and the key event still goes on to the
        // base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSysFail(int failFlag, String msg) {

    }

    @Override
    public void onGroupEditFailed() {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure("操作失败");
        // 重新加载列表并恢复滚动位置
        onResume();
        contactsGroupList.scrollBy(scrollX, scrollY);
    }

}
