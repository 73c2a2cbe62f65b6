/*
 * Shows the settings screen for one chat group: it fetches the member list from the server, finds
 * the group head among the doctor and patient lists, and fills the title, creator label, quit
 * button and member grid. Grid taps open the add-member and remove-member screens with
 * startActivityForResult, and onActivityResult merges their returned members into groupMemberInfo
 * and rebuilds the grid. The reminder toggle writes this group in or out of the chat SDK's
 * notification-disabled group list. Quitting sends a delete request naming the current user,
 * records the group locally as left, and closes the screen. Leaving by back key hands the current
 * member count to the caller.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.adapter.GroupChatMemberAdapter;
import com.melnovik.cimp.ui.chat.activitys.request.DeleteGroupMemberRequest;
import com.melnovik.cimp.ui.chat.activitys.request.GetChatGroupMemberRequest;
import com.melnovik.cimp.ui.chat.activitys.callback.DeleteGroupMemberCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.GetChatGroupMemberCallback;
import com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimp.ui.chat.beans.request.DeleteGroupMemberReqBean;
import com.melnovik.cimp.ui.chat.beans.request.GetChatGroupNumberReqBean;
import com.melnovik.cimp.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.cimp.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimp.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimp.ui.outpatient.beans.response.ConversationBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 聊天群组设置
 */
@NBSInstrumented
public class GroupChatSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.chat_group_members_gv)
    GridView membersGrid;

    @ViewInject(R.id.chat_group_master_label_tv)
    private TextView masterLabel;

    @ViewInject(R.id.chat_group_reminder__iv)
    private ImageView reminderIcon;

    @ViewInject(R.id.chat_group_quote_btn)
    private Button quitButton;

    public Context context;
    /**
     * Null until the member request succeeds. memberCount, the quit button and onItemClick read
     * it, and add or remove results are merged into its lists in place.
     */
    GetChatGroupMemberResBean groupMemberInfo;

    GroupChatMemberAdapter memberAdapter;

    public static String groupIdExtra = "hx_group_id";

    private String groupId;

    private ConversationBean conversation;

    /**
     * groupHeadType is DOCTOR_ACCOUNT_TYPE when the group head is found in the doctor list and 2 when
     * found in the patient list.
     */
    private int groupHeadType = CimpConstants.DOCTOR_ACCOUNT_TYPE;

    private boolean isGroupOwner = false;

    /**
     * The WorkContacts entry whose IM user name equals the group head. doclist is searched first,
     * then patlist; it stays null when neither list has a match.
     */
    private Object groupHeadContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The "appUserInfo" extra must hold a ConversationBean. Its stored member number gives a
        // first title, for example "Ward 3(5人)", and updateMembers replaces it with the server
        // count.
        conversation = (ConversationBean) getIntent().getSerializableExtra("appUserInfo");
        if (conversation.getMemeberNum() != 0) {
            setTitleText(conversation.getUserName() + "(" + conversation.getMemeberNum() + "人)");
        } else {
            setTitleText(conversation.getUserName());
        }
        groupId = conversation.getGroupId();
        // A selected icon means notifications are on. It starts on and is cleared only when the
        // SDK's disabled-group list already contains this group id.
        reminderIcon.setSelected(true);

        List<String> usachatgrp = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
        if (usachatgrp != null && !usachatgrp.isEmpty() && usachatgrp.contains(groupId)) {
            reminderIcon.setSelected(false);
        }
        loadGroupMembers();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_groupchatsetting;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The add tile opens AddGroupMemberActivity; the owner's grid ends with the add tile and then
        // the delete tile (GroupChatMemberAdapter), which opens RemoveGroupPersonActivity. Request
        // code 4675 is also the result code RemoveGroupPersonActivity returns for removals.
        boolean owner = TextUtils.equals(groupMemberInfo.getResultJson().getData().getGroupHead(), UserUtils.getImUserName(this));
        // Worked example: an owner with 5 members sees 7 tiles, so position 6 opens removal and
        // position 5 opens adding. A non-owner with 5 members sees 6 tiles, so position 5 opens
        // adding.
        if (owner && position == memberAdapter.getCount() - 1) { //删除组成员
            Intent intent = new Intent(this, RemoveGroupPersonActivity.class);
            intent.putExtra(RemoveGroupPersonActivity.removePersonExtra, groupMemberInfo);
            startActivityForResult(intent, 4675);
        } else if (position == memberAdapter.getCount() - (owner ? 2 : 1)) { //增加组成员
            Intent intent = new Intent(this, AddGroupMemberActivity.class);
            intent.putExtra("hxToChatGroupId", groupMemberInfo.getResultJson().getData().getGroupUuid());
            intent.putExtra("memberinfo", groupMemberInfo);
            startActivityForResult(intent, 4675);
        }

        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * button点击事件
     *
     * @param view 控件
     */
    @Override
    @OnClick({R.id.chat_group_reminder__iv, R.id.chat_group_quote_btn})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);

        switch (view.getId()) {
            case R.id.chat_group_reminder__iv:
                // The icon is flipped first, so its new state is what gets saved. Selected means
                // receive notifications.
                reminderIcon.setSelected(!reminderIcon.isSelected());
                setGroupReminder(reminderIcon.isSelected());
                break;

            case R.id.chat_group_quote_btn:
                // quitGroup reads the group uuid from groupMemberInfo, so without a loaded member
                // list the user only gets a network error message.
                if (groupMemberInfo == null) {
                    Alert.getInstance(context).showFailure(getString(R.string.network_error_operate_later));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                DialogUtil.createTwoButtonTitleDialog(GroupChatSettingActivity.this, new DialogConfig(this) {

                    @Override
                    public String getTitle() {
                        return GroupChatSettingActivity.this.context.getString(R.string.sure_to_quit_group);

                    }

                    @Override
                    public String getLabel() {

                        return GroupChatSettingActivity.this.context.getString(R.string.quit_and_lose_contact);
                    }

                    @Override
                    public void onConfirm() {
                        // The delete request is sent only after the user confirms the two-button
                        // dialog; cancelling does nothing.
                        quitGroup();
                    }

                });
                break;
            default:
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Keeps the SDK's notification-disabled group list in step with the toggle. A true argument
     * removes this group from the list, false adds it, and the whole list is written back through
     * setReceiveNotNoifyGroup.
     */
    private void setGroupReminder(boolean oppenReminder) {
        if (oppenReminder) {//接收群通知
            CMLog.e("取消屏蔽群消息", conversation.getUserName() + "--");
            List<String> usachatgrp = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
            // When the list is null or empty the group cannot be in it, so nothing needs to be
            // written.
            if (usachatgrp != null && !usachatgrp.isEmpty()) {
                usachatgrp.remove(groupId);
                EMChatManager.getInstance().getChatOptions().setReceiveNotNoifyGroup(usachatgrp);

            }

        } else { //屏蔽群消息
            CMLog.e("屏蔽群消息", conversation.getUserName() + "--");
            List<String> usachatgrp = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();

            if (usachatgrp != null && !usachatgrp.isEmpty()) {
                usachatgrp.add(groupId);
            } else {
                // No existing list, so a new one is started holding just this group.
                usachatgrp = new ArrayList<String>();
                usachatgrp.add(groupId);
            }

            EMChatManager.getInstance().getChatOptions().setReceiveNotNoifyGroup(usachatgrp);

        }
    }
    /**
     * Shows the loading dialog and asks the server for the members of groupId, using the current
     * account and ACCOUNT_TYPE. On success updateMembers fills the screen. On either failure
     * callback the dialog is only dismissed, and groupMemberInfo stays null.
     */
    private void loadGroupMembers() {
        showLoadingDialog();
        GetChatGroupMemberRequest getChatGroupMember = new GetChatGroupMemberRequest(new GetChatGroupMemberCallback() {
            @Override
            public void onSysFail(int errorType, String errorMessage) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissLoadingDialog();
            }

            /**
             * 成功获取聊天群组成员回调结果
             * @param resBean 成功获取聊天群组成员回调结果
             */
            @Override
            public void onGetChatGroupMemberResult(GetChatGroupMemberResBean resBean) {
                updateMembers(resBean);
                dismissLoadingDialog();
            }
        }, this);
        GetChatGroupNumberReqBean reqBean = new GetChatGroupNumberReqBean();
        GetChatGroupNumberReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setImGroupUuid(groupId);
        reqBean.setAccount(UserUtils.getAccount(this));
        reqBean.setAccountType(CimpConstants.ACCOUNT_TYPE);
        reqBean.setJsonData(jsonData);
        getChatGroupMember.getGroupMembers(this.getClass().getSimpleName(), reqBean);
    }

    private void updateMembers(GetChatGroupMemberResBean resBean) {
        groupMemberInfo = resBean;
        // Stores the chat group id in the bean, because onItemClick and quitGroup read the uuid
        // from groupMemberInfo rather than from groupId.
        groupMemberInfo.getResultJson().getData().setGroupUuid(groupId);
        GetChatGroupMemberResBean.ResultJson.Data data = resBean.getResultJson().getData();

        String groupHead = data.getGroupHead();
        List<WorkContacts> doctors = data.getDoclist();
        List<WorkContacts> patients = data.getPatlist();
        // memberCount now reads the new bean. For example, 3 doctors plus 2 patients gives the
        // title "Name(5人)", and a count of 0 shows the name alone.
        int count = memberCount();
        if (count != 0) {
            setTitleText(conversation.getUserName() + "(" + count + "人)");
        } else {
            setTitleText(conversation.getUserName());
        }

//        设置群主帐号 doclist
        if (doctors != null && !doctors.isEmpty()) {
            for (int i = 0; i < doctors.size(); i++) {
                if (groupHead.equals(doctors.get(i).getImuserName())) {
                    groupHeadContact = doctors.get(i);
                    groupHeadType = CimpConstants.DOCTOR_ACCOUNT_TYPE;
                    break;
                }
            }

        }

//        设置群主帐号 patlist
        if (groupHeadContact == null) {
            // Runs only when no doctor matched. A head found here marks the head type as 2, a
            // patient.
            for (int i = 0; i < patients.size(); i++) {
                if (groupHead.equals(patients.get(i).getImuserName())) {
                    groupHeadContact = patients.get(i);
                    groupHeadType = Integer.valueOf(2);
                    break;
                }
            }
        }

        String imName = UserUtils.getImUserName(this);//im用户名

        // There are three outcomes. A doctor head gets the creator label, and the button reads
        // dismiss only if that doctor is the current IM user. A patient head gets the label and
        // quit. No match leaves the label untouched and shows quit.
        if (groupHeadType == CimpConstants.DOCTOR_ACCOUNT_TYPE.intValue() && groupHeadContact != null) {
            WorkContacts workContact = (WorkContacts) groupHeadContact;
            masterLabel.setText(workContact.getUserName() + getString(R.string.someone_create_group));

//                        判断掉转解散和退出群时接口参数
            if (imName.equals(workContact.getImuserName())) {
                isGroupOwner = true;
                quitButton.setText(R.string.dismiss);
            } else {
                isGroupOwner = false;
                quitButton.setText(R.string.quit_group);
            }
        } else {
            WorkContacts workContact = (WorkContacts) groupHeadContact;
            if (workContact != null) {
                masterLabel.setText(workContact.getUserName() + context.getString(R.string.someone_create_group));
            }
            isGroupOwner = false;
            quitButton.setText(R.string.quit_group);
        }


        // The adapter is rebuilt from groupMemberInfo, whose group head decides whether it adds
        // the delete tile that onItemClick expects.
        memberAdapter = new GroupChatMemberAdapter(this,groupMemberInfo);
        membersGrid.setAdapter(memberAdapter);
        membersGrid.setOnItemClickListener(this);
    }

    /**
     * Sends one delete request that removes the current user from the group. The request uses the
     * group uuid from groupMemberInfo, and the user is both the operator and the only entry in the
     * member map. On success it stores a DeletedFriendOrGroup record with ownExit true and normal
     * false. A failed save is only printed. It then closes this screen.
     */
    private void quitGroup() {
        showLoadingDialog();

        DeleteGroupMemberRequest deleteGroupMember = new DeleteGroupMemberRequest(this, new DeleteGroupMemberCallback() {
            @Override
            public void onSysFail(int errorType, String errorMessage) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissLoadingDialog();
            }

            /**
             * 成功删除聊天群组成员回调结果
             * @param resBean 成功获取聊天群组成员回调结果
             */
            @Override
            public void onDeleteGroupMemberResult(DeleteGroupMemberResBean resBean) {
                CMLog.e("quit or dismiss group : ", conversation.getGroupId() + "---" + conversation.getUserName());
                try {
                    DeletedFriendOrGroupDao dao = new DeletedFriendOrGroupDao(getApplicationContext());
                    DeletedFriendOrGroup dofg = new DeletedFriendOrGroup();
                    dofg.setHxID(conversation.getGroupId());
                    dofg.setName(conversation.getUserName());
                    dofg.setOwnExit(true);
                    dofg.setNormal(false);
                    CMLog.e("getDeleteGroupData - remember own quit group : ",""+dao.add(dofg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();
                finish();
                // After finish(), the application's current top activity is removed from its
                // activity tracking, twice in a row.
                CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
                CttqApplication.getInstance().removeActivity((Activity) CttqApplication.getInstance().getTopActivity());
            }
        });
        DeleteGroupMemberReqBean reqBean = new DeleteGroupMemberReqBean(this);
        DeleteGroupMemberReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setGroupUuid(groupMemberInfo.getResultJson().getData().getGroupUuid());
        CMLog.e("DelOperatorName", UserUtils.getUserName(this));
        CMLog.e("DelOperatorImName", UserUtils.getImUserName(this));
        jsonData.setDelOperatorImName(UserUtils.getImUserName(this));
        jsonData.setDelOperatorName(UserUtils.getUserName(this));


        // The map is keyed by IM user name with the display name as value, the same shape
        // RemoveGroupPersonActivity uses for several members.
        Map<String, String> memberToName = new HashMap<String, String>();
        memberToName.put(UserUtils.getImUserName(this), UserUtils.getUserName(this));
        jsonData.setMemberToName(memberToName);

        reqBean.setJsonData(jsonData);
        deleteGroupMember.deleteGroupMember(this.getClass().getSimpleName(), reqBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data, or without a member bean under deleteResultExtra, return early. In
        // that case the grid and title are not refreshed. The add screen is read with the same
        // extra key.
        if (data != null) {
            Serializable serializable = data.getSerializableExtra(RemoveGroupPersonActivity.deleteResultExtra);
            GetChatGroupMemberResBean resultInfo = null;
            if (serializable != null) {
                resultInfo = (GetChatGroupMemberResBean) serializable;
            } else {
                return;
            }
            // The branch is chosen by result code, not request code. 17238 merges added members
            // in, and 4675 takes removed members out.
            switch (resultCode) {
                case 17238: //添加friend
                    List<WorkContacts> doctorList = resultInfo.getResultJson().getData().getDoclist();
                    List<WorkContacts> patientList = resultInfo.getResultJson().getData().getPatlist();
                    //返回的participants加到当前成员列表
                    if (doctorList != null && !doctorList.isEmpty()) {
                        groupMemberInfo.getResultJson().getData().getDoclist().addAll(doctorList);
                    }
                    if (patientList != null && !patientList.isEmpty()) {
                        groupMemberInfo.getResultJson().getData().getPatlist().addAll(patientList);
                    }

                    // addAll has already copied the references into groupMemberInfo, so clearing
                    // the returned lists does not undo the merge.
                    if (doctorList != null) {
                        doctorList.clear();
                    }
                    if (patientList != null) {
                        patientList.clear();
                    }
                    break;
                case 4675: //删除friend
                    List<WorkContacts> doctorReduceList = resultInfo.getResultJson().getData().getDoclist();

//                  /从当前成员列表中删除返回的participants
                    if (doctorReduceList != null && !doctorReduceList.isEmpty()) {
                        // removeAll matches entries through WorkContacts.equals, so only entries
                        // equal to the returned ones are dropped.
                        groupMemberInfo.getResultJson().getData().getDoclist().removeAll(doctorReduceList);
                    }
                    List<WorkContacts> patientReduceList = resultInfo.getResultJson().getData().getPatlist();
                    if (patientReduceList != null && !patientReduceList.isEmpty()) {
                        groupMemberInfo.getResultJson().getData().getPatlist().removeAll(patientReduceList);
                    }
                    if (doctorReduceList != null) {
                        doctorReduceList.clear();
                    }
                    if (patientReduceList != null) {
                        patientReduceList.clear();
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
            // The grid is rebuilt from the updated bean, and the title shows the new total. For
            // example, 5 members minus 2 removed shows "(3人)".
            memberAdapter = new GroupChatMemberAdapter(this,groupMemberInfo);
            membersGrid.setAdapter(memberAdapter);
            membersGrid.setOnItemClickListener(this);
            setTitleText(conversation.getUserName() + "(" + memberCount() + "人)");
        }
    }

    private int memberCount() {
        // Sums the doctor and patient list sizes, and gives 0 before the member request has
        // succeeded.
        return groupMemberInfo == null ? 0 : groupMemberInfo.getResultJson().getData().getDoclist().size() + groupMemberInfo.getResultJson().getData().getPatlist().size();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按了屏幕上的返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through exitActivity so the member count is always returned.
            // Returning true stops the default back handling.
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void exitActivity() {
        Intent intent = new Intent();
        // The caller receives the current member count under "group_member_count" with result code
        // 1.
        intent.putExtra("group_member_count", memberCount());
        setResult(1, intent);
        super.exitActivity();
    }

}
