/*
 * Group chat screen built on the EaseUI chat fragment, reading a user id and a ConversationBean
 * from its arguments. Once the activity exists, the title shows the conversation's user name, and
 * the right button opens group settings if the user still belongs to the group. An empty group id
 * hides that button. Avatar taps read the sender's account type from the message and open the
 * patient or doctor profile, and extend-menu item clicks open the create-group screen.
 */
package com.melnovik.cimp.ui.chat.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.chat.activitys.CreateGroupChatActivity;
import com.melnovik.cimp.ui.chat.activitys.GroupChatSettingActivity;
import com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimp.ui.chat.beans.response.MessageNoticeResBean;
import com.melnovik.cimp.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimp.ui.outpatient.activitys.DoctorFriendActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientFriendActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.ConversationBean;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @declare <pre>
 *          --------------------------------------------------
 *          Group Chat Fragment
 *          --------------------------------------------------
 *          </pre>
 */
public class GroupChatFragment extends EaseChatFragment implements View.OnClickListener, EaseChatFragment.EaseChatFragmentListener, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
	String userId;
	ConversationBean conversation;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry these keys before onCreate. The conversation is later needed
		// for the title, the group id checks and the settings intent.
		userId = getArguments().getString("userId");
		conversation = (ConversationBean) getArguments().getSerializable("appUserInfo");
		setChatFragmentListener(this);
	}


	@Override
	protected void registerExtendMenuItem() {
		super.registerExtendMenuItem();
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				return null;
			}

			@Override
			protected void onPostExecute(String s) {
			}
		}.execute();
		// The title is cleared first, then set to the conversation's user name.
		getTitleBar().setTitle("");
		getTitleBar().setTitle(conversation.getUserName());
		getTitleBar().setRightImageResource(R.drawable.nav_qunjieshao);
		getTitleBar().setRightLayoutClickListener(this);

		// Without a group id the chat can only be read: the settings button is hidden.
		if (StringUtil.isEmpty(conversation.getGroupId())) {
			CMLog.e("此群无效，只能看聊天信息：", conversation.getGroupId() + "----" + conversation.getName());
			getTitleBar().setRightLayoutVisibility(View.GONE);
		}
	}

	/**
	 * Any extend menu item, whatever its id, opens the create group chat screen.
	 */
	@Override
	public void onClick(int itemId, View view) {
		Intent intent = new Intent(getActivity(), CreateGroupChatActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_layout:
			// Deleted-group records are scanned first. A record whose HxID equals this group id
			// and is not normal blocks the settings screen with a toast. A null result from the
			// DAO counts as no records.
			List<DeletedFriendOrGroup> deletedFriendOrGroupList = new DeletedFriendOrGroupDao(getActivity()).findAll();
			if (deletedFriendOrGroupList == null) {
				deletedFriendOrGroupList = new ArrayList<DeletedFriendOrGroup>();
			}
			for (int i = 0; i < deletedFriendOrGroupList.size(); i ++) {
				if (deletedFriendOrGroupList.get(i).getHxID().equals(conversation.getGroupId())) {
					if (!deletedFriendOrGroupList.get(i).isNormal()) {
						showChatroomToast("您已经不在此群！");
						return;
					}
				}
			}

			// An empty group id is treated the same as having left the group.
			if(StringUtil.isEmpty(conversation.getGroupId())){
				showChatroomToast("您已经不在此群！");
				return;
			}

			Intent intent = new Intent(getActivity(), GroupChatSettingActivity.class);
			intent.putExtra("appUserInfo",conversation);
			// Started through the activity, so the result arrives in the hosting activity under
			// request code 1316 rather than in this fragment.
			getActivity().startActivityForResult( intent, 1316);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {

	}

	@Override
	public void onEnterToChatDetails() {

	}

	/**
	 * The account type comes first from the CTTQUserType string attribute. If reading it throws
	 * EaseMobException, the type is taken from the JSON data attribute parsed with Gson. A failure
	 * there leaves it null. A non-numeric CTTQUserType throws NumberFormatException, which none of
	 * these catches handle.
	 */
	@Override
	public void onAvatarClick(EMMessage message) {
		Intent intent;
		Integer accountType = null;

		try {
			accountType = Integer.parseInt(message.getStringAttribute("CTTQUserType"));
		} catch (EaseMobException e1) {
			e1.printStackTrace();
			try {
				Gson gson = new Gson();
				MessageNoticeResBean.Data noticeMessageData = gson.fromJson(message.getJSONObjectAttribute("data").toString(), MessageNoticeResBean.Data.class);
				accountType = noticeMessageData.getAccountType();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (EaseMobException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}



		// Only type 2 opens the patient profile; null or any other value opens the doctor profile.
		if (accountType != null && accountType == 2) {
			intent = new Intent(getActivity(), PatientFriendActivity.class);
		}else{
			intent  = new Intent(getActivity(), DoctorFriendActivity.class);
		}
		// back is false here, while the single chat screen passes true.
		intent.putExtra("back",false);
		// The profile is opened for the message sender, not for the group.
		intent.putExtra("hxToChatSingleId",message.getFrom());
		startActivity(intent);
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {

	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		return null;
	}
}
