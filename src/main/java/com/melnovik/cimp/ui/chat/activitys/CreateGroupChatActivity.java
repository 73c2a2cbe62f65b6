/*
 * Lets the user pick patients and colleagues, then creates a group chat with them and opens it.
 * Patient contacts and colleague groups are read from the local DAOs in loadContacts. Two
 * fragments and two search screens report picks back through the contacts callbacks and
 * onActivityResult. Each report replaces selectedPatients or selectedDoctors, rebuilds allSelected
 * from both, and repaints the avatar strip and confirm count via refreshSelectedPhotos. Confirming
 * sends allSelected as a member map in a CreateGroupRequest; on success GroupChatActivity is
 * started with the new group id and this screen finishes.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.activitys.callback.ContactsCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.ContactsListCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.CreateGroupCallback;
import com.melnovik.cimp.ui.chat.activitys.request.CreateGroupRequest;
import com.melnovik.cimp.ui.chat.beans.request.CreateGroupReqBean;
import com.melnovik.cimp.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimp.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimp.ui.chat.fragments.CreateDoctorGroupChatFragment;
import com.melnovik.cimp.ui.chat.fragments.CreatePatientGroupChatFragment;
import com.melnovik.cimp.ui.outpatient.beans.response.ConversationBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsResBean;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class CreateGroupChatActivity extends BaseActivity implements ContactsListCallback, ContactsCallback {

    /**
     * Both fragments are created in onCreate and share one container; selectAll tells which tab is
     * in front by whether patientFragment is hidden.
     */
    CreatePatientGroupChatFragment patientFragment;
    CreateDoctorGroupChatFragment doctorFragment;

    @ViewInject(R.id.groupchat_create_select_all)
    private Button selectAllButton;
    @ViewInject(R.id.groupchat_create_select_insure)
    private Button selectInsureButton;

    /**
     * Holds this activity; the failure callbacks inside createGroup read it for their alerts.
     */
    private Context context;
    //当前选择界面的标记（同事or病患）
    private String contactType;
    //头像列表
    private RelativeLayout selectedPhotosLayout;
    //选择的病患列表
    List<WorkContacts> selectedPatients = new ArrayList<WorkContacts>();
    //选择的同事列表
    List<WorkContacts> selectedDoctors = new ArrayList<WorkContacts>();
    //已经选择的所有列表
    List<WorkContacts> allSelected = new ArrayList<WorkContacts>();
    //病患列表，全选用
    List<WorkContacts> patientContacts = new ArrayList<WorkContacts>();
    //同事群列表
    List<WorkContactsData> doctorGroups = new ArrayList<WorkContactsData>();
    private DisplayImageOptions defaultAvatarOptions;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose code equals its request code is handled: the colleague search is
        // started with 100 and must return 100, the patient search with 200 and must return 200.
        // The returned intent must carry the whole new selection under "selected", which replaces
        // the current one.
        if (requestCode == resultCode && resultCode == 100) {
            selectedDoctors = (ArrayList<WorkContacts>) data.getSerializableExtra("selected");
            allSelected.clear();
            allSelected.addAll(selectedPatients);
            allSelected.addAll(selectedDoctors);

            // Copies the selected and selectable flags from each returned colleague onto the entry
            // with the same cid in every loaded group. Returned entries with an empty cid match
            // nothing, and colleagues absent from the result keep their flags.
            for (WorkContactsData group : doctorGroups) {
                for (WorkContacts doctor : group.getContacts()) {
                    for (WorkContacts selected : selectedDoctors)
                        if (!TextUtils.isEmpty(selected.getCid()) && TextUtils.equals(doctor.getCid(), selected.getCid())) {
                            doctor.setSelect(selected.isSelect());
                            doctor.setCanSelect(selected.isCanSelect());
                            // Stops at the first returned entry with that cid.
                            break;
                        }
                }
            }
            doctorFragment.getAdapter().notifyDataSetChanged();
        } else if (requestCode == resultCode && resultCode == 200) {
            selectedPatients = (ArrayList<WorkContacts>) data.getSerializableExtra("selected");
            allSelected.clear();
            allSelected.addAll(selectedPatients);
            allSelected.addAll(selectedDoctors);

            // Same flag copy for patients, but driven from the returned list: each returned
            // patient updates the first loaded patient with its cid, and loaded patients with an
            // empty cid are never matched.
            for (WorkContacts selectedPatient : selectedPatients) {
                inner_loop:
                for (WorkContacts patient : patientContacts) {
                    if(!TextUtils.isEmpty(patient.getCid()) && TextUtils.equals(selectedPatient.getCid(), patient.getCid())){
                       patient.setSelect(selectedPatient.isSelect());
                       patient.setCanSelect(selectedPatient.isCanSelect());
                       // The label exits only the inner loop, so the next returned patient is
                       // still processed.
                       break inner_loop;
                    }
                }
            }
            patientFragment.getAdapter().notifyDataSetChanged();
        }
        // Runs for every result, even an unmatched code, so the strip always reflects the current
        // allSelected.
        refreshSelectedPhotos(allSelected);
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        defaultAvatarOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
        // Must run before the patient fragment is built: loadContacts replaces patientContacts with the
        // loaded list, and the fragment must receive that instance.
        loadContacts();
        // The patient fragment receives the loaded patient list itself, the same object whose
        // flags onActivityResult and selectAll change; the colleague fragment starts from an empty
        // list and gets this activity as its callback.
        patientFragment = new CreatePatientGroupChatFragment(this, patientContacts);
        doctorFragment = new CreateDoctorGroupChatFragment(this, new ArrayList<WorkContacts>(), this);
        getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, doctorFragment).commit();
        // Added after the colleague fragment, into the same container.
        getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, patientFragment).commit();// 初始页面一直显示的
        selectedPhotosLayout = (RelativeLayout) findViewById(R.id.groupchat_create_select_photos);
        selectAllButton.setSelected(false);
        selectInsureButton.setSelected(true);
        // onClick compares contactType with this string to choose between the patient and
        // colleague search.
        contactType = getResources().getString(R.string.patient_string);
    }

    /**
     * Patients are contacts of account type 2. Null results from either DAO become empty lists,
     * and each group's contacts are filled in, empty when the query returns null, so the loops in
     * onActivityResult and selectAll never meet a null list.
     */
    protected void loadContacts() {
        WorkContactsDao dao = new WorkContactsDao(this);
        patientContacts = (ArrayList<WorkContacts>) dao.queryByAccountType(2);
        if(patientContacts == null){
            patientContacts = new ArrayList<WorkContacts>();
        }

        WorkContactsDataDao dao2 = new WorkContactsDataDao(this);
        doctorGroups = dao2.queryAllGroups();
        if(doctorGroups == null){
            doctorGroups = new ArrayList<WorkContactsData>();
        }

        int size = doctorGroups.size();
        for (int i = 0; i < size; i++) {
            List<WorkContacts> list = dao.queryByGroupId(doctorGroups.get(i).getGroupId());
            if (list != null)
                doctorGroups.get(i).setContacts(list);
            else{
                doctorGroups.get(i).setContacts(new ArrayList<WorkContacts>());
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_groupchat_create;
    }

    /**
     * @Description 点击事件
     **/
    @Override
    @OnClick({R.id.groupchat_create_select_all, R.id.groupchat_create_select_insure, R.id.contacts_search_layout})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = null;
        switch (v.getId()) {
            // Confirm sends the current selection; an empty selection still sends a request, with
            // an empty member map.
            case R.id.groupchat_create_select_insure:
                createGroup(this);
                break;
            case R.id.groupchat_create_select_all:
                selectAll();
                break;
            case R.id.contacts_search_layout:
                int code = 0;
                Bundle bundle = new Bundle();
                // The request codes chosen here, 200 for the patient search and 100 for the
                // colleague search, must match the branches of onActivityResult; the current picks
                // go along as "selectlist".
                if (TextUtils.equals(getResources().getString(R.string.patient_string), contactType)) {
                    intent = new Intent(this, CreateChatPatientSearchActivity.class);
                    code = 1;
                    bundle.putSerializable("selectlist", (Serializable) selectedPatients);
                } else {
                    intent = new Intent(this, CreateChatDoctorSearchActivity.class);
                    code = 2;
                    bundle.putSerializable("selectlist", (Serializable) selectedDoctors);
                }
                bundle.putInt("code", code);
                intent.putExtras(bundle);
                // code is 1 or 2 in both branches above, so the default case is not reached.
                switch (code) {
                    case 1:
                        startActivityForResult(intent, 200);
                        break;
                    case 2:
                        startActivityForResult(intent, 100);
                        break;
                    default:
                        break;
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * @Description 初始化已经选择的列表
     * @params  list 已选择的列表
     **/
    @SuppressWarnings("deprecation")
    protected void refreshSelectedPhotos(List<WorkContacts> list) {
        // Clears the strip first so repeated calls don't stack avatars.
        selectedPhotosLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        float base = getResources().getDimension(R.dimen.dp20);
        for (int i = 0; i < list.size(); i++) {
            // Only the first 8 entries get an avatar, each placed one dp20 step further right than
            // the last; for example the fourth (i = 3) gets a left margin of 3 × dp20.
            if (i < 8) {
                View view = inflater.inflate(R.layout.common_cirlce_image_item, null);
                com.melnovik.common.circleimageview.CircleImageView photo = (com.melnovik.common.circleimageview.CircleImageView) view.findViewById(R.id.circleimageview);
                WorkContacts workContacts = list.get(i);
                ImageLoader.getInstance().displayImage(workContacts.getPhoto(), photo, defaultAvatarOptions);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int pl = (int) (base * i);
                params.setMargins(pl, 0, 0, 0);
                selectedPhotosLayout.addView(view, params);
            } else {
                break;
            }
        }
        // The confirm button shows the total count, capped as "99+": with 150 entries the text is
        // first set with 150, then overwritten with "99+". No entries restores the plain confirm
        // label.
        if(list.size() > 0){
            selectInsureButton.setText(getString(R.string.sure_with_count, list.size()));
            if(list.size() > 99){
                selectInsureButton.setText(getString(R.string.sure_with_count, "99+"));
            }
        }else{
            selectInsureButton.setText(R.string.confirm);
        }
    }

    @Override
    public void onContactsFetched(List<WorkContacts> contactses) {
        selectedPatients = contactses;
        allSelected.clear();
        allSelected.addAll(selectedDoctors);
        allSelected.addAll(selectedPatients);

        refreshSelectedPhotos(allSelected);
    }

    /**
     * @Description 全选
     **/
    public void selectAll() {
        // A visible patient fragment means the patient tab is in front; otherwise every colleague
        // is selected.
        if (!patientFragment.isHidden()) {//全选病患
            // Each loaded patient is marked selected and added, so selectedPatients ends up
            // holding every loaded patient.
            selectedPatients.clear();
            for (WorkContacts patientContact : patientContacts) {
                patientContact.setSelect(true);
                selectedPatients.add(patientContact);
            }
            patientFragment.getAdapter().notifyDataSetChanged();
        }else {//全选同事
            selectedDoctors.clear();
            List<WorkContacts> all = new ArrayList<>();
            // Marks each group and each of its colleagues selected. A colleague listed in several
            // groups is added once per group; createGroup's member map later keys entries by IM
            // user name.
            for (WorkContactsData group : doctorGroups) {
                group.setSelect(true);
                for (WorkContacts doctor : group.getContacts()) {
                    doctor.setSelect(true);
                    selectedDoctors.add(doctor);
                }
            }
            doctorFragment.getAdapter().notifyDataSetChanged();
        }

        // Order here is colleagues then patients, as in both fragment callbacks, while
        // onActivityResult puts patients first.
        allSelected.clear();
        allSelected.addAll(selectedDoctors);
        allSelected.addAll(selectedPatients);
        refreshSelectedPhotos(allSelected);
    }

    @Override
    public void onContactsLoaded(List<WorkContacts> contactses) {
        selectedDoctors = contactses;
        allSelected.clear();
        allSelected.addAll(selectedDoctors);
        allSelected.addAll(selectedPatients);
        refreshSelectedPhotos(allSelected);
    }

    /**
     * @Description 完成选择时创建群组
     **/
    public void createGroup(Context context) {
        // The loading dialog stays up until one of the request callbacks dismisses it.
        showLoadingDialog();
        if (allSelected != null) {
            // 添加如群聊的成员
            final Map<String, String> map = new HashMap<String, String>();
            // Keyed by IM user name, valued by user name; a repeated IM user name keeps the user
            // name of its last entry.
            for (int i = 0; i < allSelected.size(); i++) {
                map.put(allSelected.get(i).getImuserName(), allSelected.get(i).getUserName());
            }
            CreateGroupRequest createGroupRequest = new CreateGroupRequest(context, new CreateGroupCallback() {
                @Override
                public void onCreateGroupResult(CreateGroupResBean resBean) {
                    CMLog.e("createGroupLogic", "" + NBSGsonInstrumentation.toJson(new Gson(), resBean));
                    Intent intent = new Intent(CreateGroupChatActivity.this,
                            GroupChatActivity.class);
                    // The group uuid from the response is passed as "hxToChatGroupId", the extra
                    // GroupChatActivity reads as its group id, and is also stored as the
                    // conversation's group id.
                    intent.putExtra("hxToChatGroupId", resBean.getResultJson().getData().getGroupUuid());
                    ConversationBean appUserInfo = new ConversationBean();
                    //群聊的groupId
                    appUserInfo.setGroupId(resBean.getResultJson().getData().getGroupUuid());
                    //群聊的名称
                    appUserInfo.setUserName(UserUtils.getUserName(CreateGroupChatActivity.this)+"发起的群聊");
                    GetChatGroupMemberResBean groupMemberResBean = new GetChatGroupMemberResBean();
                    // ResultJson and Data are inner classes, so each is created through an
                    // instance of its outer type.
                    GetChatGroupMemberResBean.ResultJson resultJson = groupMemberResBean.new ResultJson();
                    GetChatGroupMemberResBean.ResultJson.Data data = resultJson.new Data();
                    data.setGroupHead(UserUtils.getImUserName(CreateGroupChatActivity.this));
                    data.setGroupUuid(resBean.getResultJson().getData().getGroupUuid());
                    // The member count is that of the request's map, de-duplicated by IM user name.
                    data.setGroupMemberSize(map.size());
                    resultJson.setData(data);
                    groupMemberResBean.setResultJson(resultJson);
                    appUserInfo.setGroupMemberResBean(groupMemberResBean);
                    //群组头像用群主的头像
                    intent.putExtra("appUserInfo", appUserInfo);
                    dismissLoadingDialog();
                    startActivity(intent);

                    // Closes this screen after opening the chat, so going back skips the picker.
                    finish();
                }

                @Override
                public void onWorkContactsResult(WorkContactsResBean bean) {

                }

                @Override
                public void onFail(String failMsg) {
                    // Both failure paths only dismiss the dialog and show the same generic alert;
                    // the selection is kept, so confirm can be pressed again.
                    dismissLoadingDialog();
                    Alert.getInstance(CreateGroupChatActivity.this.context).showFailure(CreateGroupChatActivity.this.context.getString(R.string.operate_failed_operate_later));
                }

                @Override
                public void onSysFail(int errCode, String rspDesc) {
                    dismissLoadingDialog();
                    Alert.getInstance(CreateGroupChatActivity.this.context).showFailure(CreateGroupChatActivity.this.context.getString(R.string.operate_failed_operate_later));
                }
            });
            CreateGroupReqBean createGroupReqBean = new CreateGroupReqBean();
            createGroupReqBean.setAccount(UserUtils.getAccount(this));
            CreateGroupReqBean.CrateGroupJsonData jsonData = createGroupReqBean.new CrateGroupJsonData();
            jsonData.setAllowinvites(true);
            jsonData.setGroupDesc(UserUtils.getUserName(this));
            jsonData.setGroupName(UserUtils.getUserName(this)+"发起的群聊");
            jsonData.setGroupPublic(true);
            // Group settings sent with every request: at most 200 members, invites allowed,
            // public, members only. The current user is the owner, by IM user name and by account.
            jsonData.setMaxusers(200);
            jsonData.setMembersonly(true);
            jsonData.setOwner(UserUtils.getImUserName(this));
            jsonData.setOwnerName(UserUtils.getAccount(this));
            jsonData.setMemberToName(map);
            createGroupReqBean.setJsonData(jsonData);
            createGroupRequest.createGroup(context.getClass().getSimpleName(),createGroupReqBean);
        }
    }

}
