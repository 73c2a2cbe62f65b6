/*
 * Lets the user choose contacts to add to an existing group chat and sends them to the server.
 * onCreate reads the current member list from the intent, and loadContacts builds the local
 * contact groups, marking current members as selected and locked before the doctor fragment is
 * created. The selection changes through select-all, the fragment's onContactsLoaded callback and
 * the search screen's result (request 400). Each of these rewrites selectedContacts and
 * chosenContacts and redraws the avatar row with refreshPhotos. Confirm submits chosenContacts; on
 * success the activity returns selectedContacts with result code 17238 and closes.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.activitys.callback.AddGroupNumberCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.ContactsCallback;
import com.melnovik.cimp.ui.chat.activitys.callback.ContactsListCallback;
import com.melnovik.cimp.ui.chat.activitys.request.AddGroupNumberRequest;
import com.melnovik.cimp.ui.chat.beans.request.AddGroupNumberReqBean;
import com.melnovik.cimp.ui.chat.beans.response.AddGroupNumberResBean;
import com.melnovik.cimp.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimp.ui.chat.fragments.AddGroupMemberDoctorFragment;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDao;
import com.melnovik.cimp.ui.outpatient.dao.WorkContactsDataDao;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加群成员
 */
@NBSInstrumented
public class AddGroupMemberActivity extends BaseActivity implements ContactsListCallback,ContactsCallback{

	/**
	 * 上下文对象
	 */
	private Context context;
	
	/**
	 * 头像的图片选项
	 */
	private DisplayImageOptions avatarOptions;
	
	/**
	 * 群组id
	 */
	private String groupId;
	
	/**
	 * 选择所有按钮
	 */
	@ViewInject(R.id.groupchat_create_select_all)
	private Button selectAllButton;
	
	/**
	 * 确认按钮
	 */
	@ViewInject(R.id.groupchat_create_select_insure)
	private Button insureButton;
	
	/**
	 * 头像布局
	 */
	private RelativeLayout photosLayout;
	
	/**
	 * Read from the "memberinfo" extra; its data supplies both the group uuid and the doctors
	 * already in the group.
	 */
	GetChatGroupMemberResBean groupMemberResult;
	
	/**
	 * 医生fragment
	 */
	AddGroupMemberDoctorFragment doctorFragment;
	/**
	 * 群内已有的医生
	 */
	List<WorkContacts> doctors = null;
	/**
	 * 已选择的联系人
	 */
	List<WorkContacts> selectedContacts = null;
	/**
	 * 待添加的联系人，用于显示头像和提交
	 */
	List<WorkContacts> chosenContacts = null;
	/**
	 * 所有联系人分组
	 */
	List<WorkContactsData> contactGroups = null;
	
	/**
	 * Order matters: loadContacts fills doctors, which the fragment constructor takes next. The
	 * "memberinfo" extra must be present, or loadContacts fails reading it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		avatarOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
		// This value is replaced in loadContacts by the group uuid from the member bean, so the
		// extra only matters until then.
		groupId = getIntent().getStringExtra("hxToChatGroupId");
		groupMemberResult = (GetChatGroupMemberResBean) getIntent().getSerializableExtra("memberinfo");
		loadContacts();
		doctorFragment = new AddGroupMemberDoctorFragment(this,doctors,this);

		getSupportFragmentManager().beginTransaction().
		add(R.id.groupchat_create_content, doctorFragment).commit();
		photosLayout = (RelativeLayout)findViewById(R.id.groupchat_create_select_photos);
		insureButton.setTextColor(getResources().getColor(R.color.white));
		selectAllButton.setTextColor(getResources().getColor(R.color.blue));
	}

	protected void loadContacts() {
		selectedContacts = new ArrayList<WorkContacts>();
		chosenContacts = new ArrayList<WorkContacts>();
		// Overwrites the groupId read from the intent; submitMembers sends this uuid.
		groupId = groupMemberResult.getResultJson().getData().getGroupUuid();
		WorkContactsDao contactsLoader = new WorkContactsDao(this);
		contactGroups = new WorkContactsDataDao(this).queryAllGroups();
		// A null result from the DAO is treated as no groups, so the loops below run zero times.
		if(contactGroups == null)
		{
			contactGroups = new ArrayList<WorkContactsData>();
		}
		for(int i = 0 , len = contactGroups.size() ; i< len ; i++)
		{
			// Runs one DAO query per group, keyed by that group's id, and attaches the contacts to
			// the group.
			contactGroups.get(i).setContacts(contactsLoader.queryByGroupId(contactGroups.get(i).getGroupId()));
		}
		
		doctors = groupMemberResult.getResultJson().getData().getDoclist();
		// Each current member is marked selected and locked, then matched by cid against every
		// group. The break leaves only the innermost loop, so a person listed in two groups is
		// locked in both. Contacts with an empty cid are never matched.
		for(WorkContacts contact :doctors)
		{
			contact.setSelect(true);
			contact.setCanSelect(false);
			for(WorkContactsData contacts : contactGroups)
			{
				for(WorkContacts each : contacts.getContacts())
				{
					if(!TextUtils.isEmpty(each.getCid()))
					{
						if(TextUtils.equals(each.getCid(), contact.getCid()))
						{
							each.setCanSelect(false);
							each.setSelect(true);
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_groupchat_create;
	}

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}

	@OnClick({R.id.groupchat_create_select_all,R.id.groupchat_create_select_insure,R.id.contactsBackBtn,R.id.contacts_search_layout})
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.groupchat_create_select_insure:
			if(chosenContacts!=null && chosenContacts.size()>0)
			{
				submitMembers(this);
			}else{
				Alert.getInstance(context).showWarning(context.getString(R.string.select_person_first));
				// The exit call is made here because the return skips the one at the end, which
				// keeps the trace enter and exit calls paired.
				NBSEventTraceEngine.onClickEventExit();
				return ;
			}
			
			break;
		case R.id.groupchat_create_select_all:
			selectAll();
			break;
		case R.id.contactsBackBtn:
			finish();
			break;
		case R.id.contacts_search_layout:
			Bundle bundle = new Bundle();
			Intent intent = new Intent(AddGroupMemberActivity.this,CreateChatDoctorSearchActivity.class);
			bundle.putSerializable("selectlist", (Serializable) selectedContacts);
			bundle.putSerializable("selected", (Serializable) doctors);
			intent.putExtras(bundle);
			startActivityForResult(intent, 400);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == resultCode) {
            switch (requestCode) {
                case 400:
               // Takes the search screen's list as the new selection and copies it into
               // chosenContacts.
               selectedContacts = (ArrayList<WorkContacts>) data.getSerializableExtra("selected");
                chosenContacts.clear();
                chosenContacts.addAll(selectedContacts);
    			// First clears the select flag on every contact, including locked members. The
    			// next pass then sets it again only for contacts whose cid appears in the returned
    			// list, using that entry's isSelect value.
    			for(WorkContactsData contacts : contactGroups)
    			{
    				for(WorkContacts each : contacts.getContacts())
    				{
    					each.setSelect(false);
    				}
    			}
    			for(WorkContactsData contacts : contactGroups)
    			{
    				for(WorkContacts each : contacts.getContacts())
    				{
    			  		for(int j = 0 , len2 = selectedContacts.size() ; j < len2 ; j++)
    			  		{
    			  			// Returned entries with an empty cid are skipped, and the break stops
    			  			// at the first returned entry with a matching cid.
    			  			if(!TextUtils.isEmpty(selectedContacts.get(j).getCid()))
                          	{
                              if(TextUtils.equals(each.getCid(), selectedContacts.get(j).getCid()))
                              {
                                  each.setSelect(selectedContacts.get(j).isSelect());
                                  break;
                              }
                          }
                      }
                  }
              }
                doctorFragment.getAdapter().notifyDataSetChanged();
  			break;
          default:
              break;
      }
        }
        refreshPhotos(chosenContacts);
    }
	
	/**
	 * 刷新群成员头像
	 * 
	 */
	protected void refreshPhotos(List<WorkContacts> list) {
		// Avatars are placed at leftMargin i × dp20, so they overlap in a stacked row; for
		// example, the third avatar sits at 2 × dp20. The button shows the count from 1 to 99. For
		// 120 contacts the count is set first and then replaced with "99+", and an empty list
		// restores the plain confirm text.
		photosLayout.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		float offsetX = getResources().getDimension(R.dimen.dp20);
		
		for (int i = 0; i < list.size(); i++) {
			View view = inflater.inflate(R.layout.common_cirlce_image_item, null);
			CircleImageView img = (CircleImageView)view.findViewById(R.id.circleimageview);
			ImageLoader.getInstance().displayImage(list.get(i).getPhoto(), img,avatarOptions);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) (i * offsetX+0);
			photosLayout.addView(view,params);
		}
		
		if (list.size() > 0) {
			insureButton.setText(getString(R.string.sure_with_count,list.size()));
			if(list.size() > 99) {
				insureButton.setText(getString(R.string.sure_with_count,"99+"));
				} 
		}else {
			insureButton.setText(R.string.confirm);
		}
	}

	@Override
	public void onContactsFetched(List<WorkContacts> list) {

	}

    /**
     * 全部选择
     */
	public void selectAll() {
		// Rebuilds the selection from every selectable contact in every group, so locked members
		// are left out. A person listed in two groups is added once per group, but the request map
		// in submitMembers keeps only one entry for each IM user name.
		selectedContacts.clear();
		for(WorkContactsData contacts : contactGroups)
		{
			for(WorkContacts each : contacts.getContacts())
			{
				if(each.isCanSelect())
				{
					each.setSelect(true);
					selectedContacts.add(each);
				}
			}
		}
		doctorFragment.getAdapter().notifyDataSetChanged();
		chosenContacts.clear();
		chosenContacts.addAll(selectedContacts);
		refreshPhotos(chosenContacts);
        
	}

	@Override
	public void onContactsLoaded(List<WorkContacts> list) {
	      // Removes locked entries from the caller's list in place. Stepping i and len back keeps
	      // the next element from being skipped: for [locked, A], index 0 is removed, i returns to
	      // -1, and the loop then reads A at index 0.
	      selectedContacts.clear();
	      for(int i = 0 , len = list.size() ; i < len; i++)
	      {
	   		if(!list.get(i).isCanSelect())
			{
	   			list.remove(i);
	   			i--;
	   			len--;
			}
	      }
	      // The copy is taken after the loop, so members who can't be selected are left out.
	      selectedContacts.addAll(list);
	      chosenContacts.clear();
	      chosenContacts.addAll(selectedContacts);
	      refreshPhotos(chosenContacts);
    }
	/**
	 * 提交群成员
	 * @param context
	 */
	public void submitMembers(Context context) {
		// The request carries the group uuid, the inviter's names from UserUtils, and a map from
		// IM user name to user name. Entries with the same IM user name collapse into one, and the
		// last one wins. On failure only the loading dialog is closed, and the activity stays
		// open.
		showLoadingDialog();
			if(chosenContacts != null)
	   		{
				final AddGroupNumberRequest addGroupNumberRequest = new AddGroupNumberRequest(this,new AddGroupNumberCallback() {
					
					@Override
					public void onFail(String error) {
						dismissLoadingDialog();
					}
					@Override
					public void onAddGroupNumberResult(AddGroupNumberResBean addGroupNumberResBean) {
						// A new member bean is built whose doclist holds selectedContacts, not
						// chosenContacts. It is returned under
						// RemoveGroupPersonActivity.deleteResultExtra with code 17238.
						GetChatGroupMemberResBean creatGroupResBeanback = new GetChatGroupMemberResBean();
						GetChatGroupMemberResBean.ResultJson reResultJson = creatGroupResBeanback.getResultJson();
						// Data is an inner class, so it needs the ResultJson instance to construct
						// it.
						GetChatGroupMemberResBean.ResultJson.Data data = reResultJson.new Data();
						for(int i = 0; i < selectedContacts.size(); i++){
							data.getDoclist().add(selectedContacts.get(i));
						}
						reResultJson.setData(data);
				        Intent intent = new Intent();
				        intent.putExtra(RemoveGroupPersonActivity.deleteResultExtra, creatGroupResBeanback);
				        setResult(17238,intent);
				        dismissLoadingDialog();
				        finish();
					}
					@Override
					public void onSysFail(int code, String error) {
						dismissLoadingDialog();
					}
				});
	   			AddGroupNumberReqBean addGroupNumberReqBean = new AddGroupNumberReqBean(this);
	   			AddGroupNumberReqBean.JsonData jsonData = addGroupNumberReqBean.new JsonData();
	   			jsonData.setGroupUuid(groupId);
				jsonData.setInviterName(UserUtils.getUserName(context));
				jsonData.setInviterImName(UserUtils.getImUserName(context));
	   			Map<String,String> map = new HashMap<String,String>();
	   			
	   			for(int i = 0 , len = chosenContacts.size()  ; i < len ; i++)
	   			{
	   				map.put(chosenContacts.get(i).getImuserName(), chosenContacts.get(i).getUserName());
	   			}
	   			
	   			jsonData.setMemberToName(map);
	   			addGroupNumberReqBean.setJsonData(jsonData);
	   			// The request is tagged with this activity's simple class name.
	   			addGroupNumberRequest.addGroupNumber(this.getClass().getSimpleName(),addGroupNumberReqBean);
	   		}
		
	}
}
