/*
 * Lists the group's members, except the current user, for multi-select deletion, with a name
 * filter over the list. The member bean arrives under removePersonExtra, and its doctor and
 * patient entries are merged into allContacts, each tagged with an account type. visibleContacts
 * is the filtered view the adapter shows. The right button sends one delete request for every
 * selected contact. On success the activity returns the removed members, split back into doctor
 * and patient lists, with result code 4675.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.adapter.GroupChatDeletePersonAdapter;
import com.melnovik.cimp.ui.chat.activitys.request.DeleteGroupMemberRequest;
import com.melnovik.cimp.ui.chat.activitys.callback.DeleteGroupMemberCallback;
import com.melnovik.cimp.ui.chat.beans.request.DeleteGroupMemberReqBean;
import com.melnovik.cimp.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.cimp.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除群成员
 */
@NBSInstrumented
public class RemoveGroupPersonActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.search_key_ed)
    EditText searchEdit;

    @ViewInject(R.id.groupchat_delete_persons_lv)
    ListView personList;

    GroupChatDeletePersonAdapter personAdapter;

    GetChatGroupMemberResBean groupMemberInfo;

    /**
     * removePersonExtra is the input member bean, and deleteResultExtra is the output bean of
     * removed members that GroupChatSettingActivity.onActivityResult reads.
     */
    public static String removePersonExtra = "remove_group_person_intent_bean";
    public static String deleteResultExtra = "del_group_person_intent_bean";

    /**
     * Both lists hold the same WorkContacts objects. A selection made through the filtered list is
     * therefore also seen when allContacts is scanned.
     */
    List<WorkContacts> visibleContacts = null;
    List<WorkContacts> allContacts = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.delete_person));
        findViewById(R.id.root_layout).setBackgroundColor(getResources().getColor(android.R.color.white));
        groupMemberInfo = (GetChatGroupMemberResBean) getIntent().getSerializableExtra(removePersonExtra);
        List<WorkContacts> doctors = groupMemberInfo.getResultJson().getData().getDoclist();
        List<WorkContacts> patients = groupMemberInfo.getResultJson().getData().getPatlist();
        allContacts = new ArrayList<WorkContacts>();
        visibleContacts = new ArrayList<WorkContacts>();

        boolean isFound = false;
        // Removes the current user, matched by cid, from doclist or else patlist, so they cannot
        // delete themselves. The break stops iteration right after the list is modified.
        for (WorkContacts workContacts : doctors) {
            if (TextUtils.equals(workContacts.getCid(), UserUtils.getCid(RemoveGroupPersonActivity.this))) {
                doctors.remove(workContacts);
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            for (WorkContacts workContacts : patients) {
                if (TextUtils.equals(workContacts.getCid(), UserUtils.getCid(RemoveGroupPersonActivity.this))) {
                    patients.remove(workContacts);
                    isFound = true;
                    break;
                }
            }
        }

        // The account type tags each contact so the success callback can sort selections back into
        // doclist (DOCTOR_ACCOUNT_TYPE) and patlist.
        for (WorkContacts workContacts : doctors) {
            // Selections are reset to false so no stale flags from the passed bean count as
            // chosen.
            workContacts.setSelect(false);
            workContacts.setAccountType(CimpConstants.DOCTOR_ACCOUNT_TYPE);
        }

        for (WorkContacts workContacts : patients) {
            workContacts.setSelect(false);
            workContacts.setAccountType(2);
        }

        // Doctors come before patients in both lists, and the unfiltered view starts equal to the
        // full list.
        visibleContacts.addAll(doctors);
        visibleContacts.addAll(patients);
        allContacts.addAll(doctors);
        allContacts.addAll(patients);

        personAdapter = new GroupChatDeletePersonAdapter(this, visibleContacts);
        personList.setAdapter(personAdapter);
        personList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        personList.setOnItemClickListener(this);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.deletegroupchatmember_delete_string);
        rightButton.setTextColor(getResources().getColor(R.color.blue));
        initSearch();
    }

    private void initSearch() {
        searchEdit.addTextChangedListener(searchWatcher);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_groupchat_delete_personlist;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        View v = view.findViewById(R.id.creategroup_select_v);
        // The tapped row's contact has its selection flipped, along with the row's select
        // indicator view.
        if (personAdapter.getPersons().get(position).isSelect()) {
            v.setSelected(false);
            personAdapter.getPersons().get(position).setSelect(false);
        } else {
            v.setSelected(true);
            personAdapter.getPersons().get(position).setSelect(true);
        }
        personAdapter.notifyDataSetChanged();
        // The count covers only the adapter's current list. For example, two ticked rows set the
        // button to "删除(2)", and none restores the plain delete text.
        int count = 0;
        for (WorkContacts workContacts1 : personAdapter.getPersons()) {
            if (workContacts1.isSelect()) {
                count++;
            }
        }
        if (count > 0) {
            rightButton.setText(String.format("删除(%d)", count));
        } else {
            rightButton.setText(R.string.delete);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence cs, int start, int before,    //cs为当前改变的值
                                  int count) {

            synchronized (this) {
                // Keeps contacts whose userName contains the typed text, case-sensitively.
                // Contacts with an empty name never match. The list is refilled in place because
                // the adapter holds this same list object.
                if (!TextUtils.isEmpty(cs)) {
                    visibleContacts.clear();
                    for (WorkContacts contacts : allContacts) {
                        if (!TextUtils.isEmpty(contacts.getUserName()) && contacts.getUserName().contains(cs)) {
                            visibleContacts.add(contacts);
                        }
                    }
                    personAdapter.notifyDataSetChanged();
                } else {
                    visibleContacts.clear();
                    // Empty text restores every contact; earlier selections remain because they
                    // live on the shared objects.
                    visibleContacts.addAll(allContacts);
                    personAdapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence,      //charSequence为修改之前状态的默认值
                                      int i,                                //i开始的光标开始位置
                                      int i1,
                                      int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {        //editable为当前状态的最终值
        }
    };

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        boolean deleteActive = false;
        // allContacts is scanned rather than the visible list, so selections hidden by the current
        // filter still allow deletion.
        for (WorkContacts workContacts1 : allContacts) {
            if (workContacts1.isSelect()) {
                deleteActive = true;
                break;
            }
        }
        if (deleteActive) {
            deleteGroupMembers();
        } else {
            Alert.getInstance(activityContext).showFailure(getString(R.string.select_delete_item_first));
        }

    }

    /**
     * Builds one delete request whose member map holds every selected contact, keyed by IM user
     * name, with the current user as operator. On success the selected contacts are returned to
     * the caller and the screen finishes. On failure only the dialog is dismissed, and the
     * selections stay in place.
     */
    private void deleteGroupMembers() {
        showLoadingDialog();

        DeleteGroupMemberRequest deleteGroupMember = new DeleteGroupMemberRequest(this, new DeleteGroupMemberCallback() {

            /**
             * 成功删除聊天群组成员回调结果
             * @param resBean 成功获取聊天群组成员回调结果
             */
            @Override
            public void onDeleteGroupMemberResult(DeleteGroupMemberResBean resBean) {
                rightButton.setText(R.string.delete);
                List<WorkContacts> doctors = new ArrayList<WorkContacts>();
                List<WorkContacts> patients = new ArrayList<WorkContacts>();
                GetChatGroupMemberResBean resultInfo = new GetChatGroupMemberResBean();
                // The selected contacts are sorted by the account type set in onCreate: the doctor
                // type goes to doclist and any other type to patlist.
                for (WorkContacts workContacts1 : allContacts) {
                    if (workContacts1.isSelect()) {
                        if (workContacts1.getAccountType() == CimpConstants.DOCTOR_ACCOUNT_TYPE) {
                            doctors.add(workContacts1);
                        } else {
                            patients.add(workContacts1);
                        }
                    }
                }
                personAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
                resultInfo.getResultJson().getData().setDoclist(doctors);
                resultInfo.getResultJson().getData().setPatlist(patients);
                Intent data = new Intent();
                data.putExtra(deleteResultExtra, resultInfo);
                // Result code 4675 is the value GroupChatSettingActivity.onActivityResult treats
                // as a removal.
                setResult(4675, data);
                finish();
            }

            @Override
            public void onSysFail(int errorType, String errorMessage) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissLoadingDialog();
            }
        });
        DeleteGroupMemberReqBean reqBean = new DeleteGroupMemberReqBean(this);
        DeleteGroupMemberReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setGroupUuid(groupMemberInfo.getResultJson().getData().getGroupUuid());
        Map<String, String> memberToName = new HashMap<String, String>();
        // Contacts that share an IM user name collapse into one map entry, with the last one's
        // name kept.
        for (WorkContacts workContacts : allContacts) {
            if (workContacts.isSelect()) {
                memberToName.put(workContacts.getImuserName(), workContacts.getUserName());
            }
        }
        jsonData.setDelOperatorImName(UserUtils.getImUserName(this));
        jsonData.setDelOperatorName(UserUtils.getUserName(this));
        jsonData.setMemberToName(memberToName);
        reqBean.setJsonData(jsonData);
        deleteGroupMember.deleteGroupMember(this.getClass().getSimpleName(), reqBean);
    }
}
