/*
 * Lets the user create a new contact group or rename an existing one. If the launching intent
 * carries a non-negative "position" and a serialized group, the screen is in rename mode;
 * otherwise it adds a group. The right title-bar button checks the typed name and then sends an
 * add or update request through ContactsGroupRequest. The result comes back through the
 * WorkContactsView callbacks. The success callbacks write the server result into
 * WorkContactsDataDao before closing. The failure callbacks dismiss the loading dialog and, for
 * the two group-specific failures, show an alert.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.ContactsGroupRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.WorkContactsView;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsGroupAddReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.ContactsGroupUpdateReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.alert.Alert;

import java.util.List;

/**
 * 添加组和修改组名activity
 */
public class ContactsAddGroupActivity extends BaseActivity implements WorkContactsView {

    @ViewInject(R.id.contacts_doctor_group_name_ed)
    private EditText groupNameEd;

    /**
     * A value of -1 means add mode. Any value of 0 or more sends onRightButtonClick down the
     * rename branch, which then reads group, so group must be set whenever this is non-negative.
     */
    private int position = -1;

    ContactsGroupRequest presenter = null;

    /**
     * The group being renamed, deserialized from the intent. Whether it is still null also tells
     * onResume that this is the first resume.
     */
    private WorkContactsData group;
    WorkContactsDataDao groupDao = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.workbench_doctor_add_group_string);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.workbench_doctor_save_group_string);
        // This activity is passed as both the context and the view, so the presenter's results
        // arrive in the callbacks below. It must exist before the save button can be pressed.
        presenter = new ContactsGroupRequest(this, this);
        groupDao = new WorkContactsDataDao(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_workbench_add_group;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 接受传递过来的position，用来定位需要修改的item
        Intent intent = getIntent();
        // This is read in onResume, but the field and title are filled from the intent only on the
        // first resume, so typed text survives a pause.
        boolean firstResume = group == null;
        // Defaults to -1 when the extra is absent, so a plain launch stays in add mode.
        position = intent.getIntExtra("position", -1);
        group = (WorkContactsData) intent.getSerializableExtra("group");
        if (position >= 0 && firstResume) {
            // In rename mode the old name is prefilled, the cursor is placed at its end and the
            // title changes to the modify string.
            groupNameEd.setText(group.getGroupName());
            groupNameEd.requestFocus();
            groupNameEd.setSelection(groupNameEd.getText().length());
            setTitle(R.string.workbench_doctor_modify_group_string);
        }

    }

    /**
     * 
     * 方法描述： 添加该分组
     * 
     */
    void addGroup() {
        showLoadingDialog();
        ContactsGroupAddReqBean reqBean = new ContactsGroupAddReqBean();
        reqBean.setAccount(UserUtils.getAccount(this));
        // JsonData is an inner class of the request bean, so it is created through reqBean.new.
        // setJsonData must run before the getJsonData calls below.
        reqBean.setJsonData(reqBean.new JsonData());
        reqBean.getJsonData().setGroupName(groupNameEd.getText().toString());
        reqBean.getJsonData().setUserCid(new UserPrefs(this).getCid());
        reqBean.getJsonData().setUserType(2);
        // The simple class name is passed as a tag. The outcome arrives in onGroupAdded,
        // onGroupAddFailed, onFail or onSysFail.
        presenter.addGroup(getClass().getSimpleName(), reqBean);
    }

    /**
     * 
     * 方法描述：修改该分组
     */
    void renameGroup() {
        showLoadingDialog();
        ContactsGroupUpdateReqBean reqBean = new ContactsGroupUpdateReqBean();
        reqBean.setAccount(UserUtils.getAccount(this));
        reqBean.setJsonData(reqBean.new JsonData());
        reqBean.getJsonData().setUserCid(UserUtils.getUserCid(this));
        reqBean.getJsonData().setUserType(2);
        // One DataList entry carries the group's existing id and order number together with the
        // new name, so only the name changes on the server.
        ContactsGroupUpdateReqBean.DataList tempData = reqBean.new DataList();
        tempData.setGroupCid(group.getGroupId());
        tempData.setGroupName(groupNameEd.getText().toString());
        tempData.setSeqVal(group.getOrderNum());
        reqBean.getJsonData().getDataList().add(tempData);
        presenter.updateGroup(getClass().getSimpleName(), reqBean);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Checks run in order: empty, then longer than 10 characters, then the mode-specific
        // duplicate check. For example, an 11-character name is rejected here before any database
        // lookup.
        if (TextUtils.isEmpty(groupNameEd.getText())) {
            Alert.getInstance(activityContext).showFailure("分组名称不能为空");
        } else {
            if (groupNameEd.getText().length() > 10) {
                Alert.getInstance(activityContext).showFailure("您输入的分组名称太长，请修改");
            } else {
                // 修改分组名称
                if (position >= 0) {
                    // TextUtils.equals compares the characters of the Editable and the String. An
                    // unchanged name just closes the screen without sending a request.
                    if (TextUtils.equals(groupNameEd.getText(), group.getGroupName())) {
                        finish();
                    } else {
                        // The duplicate check uses only the locally stored groups, matched by
                        // exact name.
                        if (groupDao.getGroupByName(groupNameEd.getText().toString()) != null) {
                            Alert.getInstance(activityContext).showWarning("此分组已存在，请重新输入组名！");
                        } else {
                            renameGroup();
                        }
                    }
                } else {
                    if (groupDao.getGroupByName(groupNameEd.getText().toString()) == null) {
                        addGroup();
                    } else {
                        Alert.getInstance(activityContext).showFailure("分组已经存在，请修改！");
                    }
                }
            }
        }
    }

    @Override
    public void onFail(String msg) {
        // Only the dialog is dismissed, so the screen stays open with the typed name and the user
        // can retry.
        dismissLoadingDialog();

    }

    @Override
    public void onGroupAdded(List<WorkContactsData> workContacts) {
        dismissLoadingDialog();
        // A positive count from updateOrderNums counts as success. A zero or negative count keeps
        // the screen open and shows a sync-failure alert.
        if (groupDao.updateOrderNums(workContacts) > 0) {
            finish();
        } else {
            Alert.getInstance(activityContext).showFailure("同步失败", false);
        }
    }

    @Override
    public void onGroupRenamed() {
        dismissLoadingDialog();
        // The local record is changed only after the server confirms, using the current field
        // text.
        group.setGroupName(groupNameEd.getText().toString());
        groupDao.updateGroup(group);
        finish();
    }

    @Override
    public void onSysFail(int status, String errMsg) {
        dismissLoadingDialog();

    }

    @Override
    public void onGroupAddFailed() {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure("分组添加失败", false);

    }

    @Override
    public void onGroupRenameFailed() {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showFailure("分组更新失败", false);
    }

}
