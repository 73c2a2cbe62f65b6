/*
 * One-to-one chat screen on the EaseUI chat fragment. It takes the peer's login name, user id,
 * cid, account type and ConversationBean from its arguments. The title shows the login name when
 * present. The right title button opens the doctor or patient profile for userId, chosen from the
 * conversation's or the argument's account type, and shows an alert for any other type. Avatar
 * taps resolve the sender's type from message attributes the same way as the group chat screen.
 */
package com.melnovik.cimp.ui.chat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.chat.activitys.CreateGroupChatActivity;
import com.melnovik.cimp.ui.chat.beans.response.MessageNoticeResBean;
import com.melnovik.cimp.ui.outpatient.activitys.DoctorFriendActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientFriendActivity;
import com.melnovik.cimp.ui.outpatient.beans.response.ConversationBean;
import com.melnovik.common.util.alert.Alert;

/**
 * 
 * @declare <pre>
 *          --------------------------------------------------
 *          Single Chat Fragment
 *          --------------------------------------------------
 *          </pre>
 */
public class SingleChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
	/**
	 * These empty defaults are replaced in onCreate, where Bundle.getString returns null for a
	 * missing key.
	 */
	String loginName ="";
	String userId ="";
	String loginCid ="";
	int accountType;
	ConversationBean conversation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginName = getArguments().getString("appUserLoginName");
		userId = getArguments().getString("userId");
		loginCid = getArguments().getString("appUserLoginCid");
		// A missing key gives 0, so a profile opens only if this or the conversation's type
		// matches a known type.
		accountType = getArguments().getInt("appAccountType");
		conversation = (ConversationBean) getArguments().getSerializable("appUserInfo");
		setChatFragmentListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getTitleBar().setRightImageResource(R.drawable.nav_gerenziliao);

		// Without a login name the title text is left unchanged; the color below is applied either
		// way.
		if (!TextUtils.isEmpty(loginName)) {
			getTitleBar().getTitleView().setText(loginName);
		}
		getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.groupchat__title_color));
	}
	

	@Override
	protected void registerExtendMenuItem() {
		super.registerExtendMenuItem();
	}

	@Override
	public void onClick(int itemId, View view) {
		Intent intent = new Intent(getActivity(), CreateGroupChatActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {

	}

	@Override
	public void onEnterToChatDetails() {

	}

	@Override
	public void onAvatarClick(EMMessage message) {
		 Intent intent ;
		 Integer accountType = null;
         try {
        	 // Same lookup as the group chat screen: the string attribute first, the JSON data
        	 // attribute if that throws, otherwise null.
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
        
		 // Only type 2 opens the patient profile; null or any other value opens the doctor
		 // profile.
		 if (accountType != null && accountType == 2) {
			 intent = new Intent(getActivity(), PatientFriendActivity.class);
		 }else{
			 intent  = new Intent(getActivity(), DoctorFriendActivity.class);
		 }
		 intent.putExtra("back",true);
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

	//单聊 右点击(聊天详情)
	@Override
	public void rightButtonClick() {
		Intent intent;
		// && binds tighter than ||, so this reads as (conversation present and its type is doctor)
		// or argument type is doctor. The doctor check runs first. Example: a conversation of type
		// 2 with the argument type set to doctor opens the doctor profile.
		if (conversation != null && conversation.getAccountType() ==CimpConstants.DOCTOR_ACCOUNT_TYPE || accountType ==CimpConstants.DOCTOR_ACCOUNT_TYPE) {
			intent = new Intent(getActivity(), DoctorFriendActivity.class);
		}else if(conversation != null && conversation.getAccountType() == 2 || accountType == 2){
			intent = new Intent(getActivity(), PatientFriendActivity.class);
		}else{
			// Any other type shows a failure alert and opens nothing.
			Alert.getInstance(getActivity()).showFailure("用户类型错误", false);
			return;
		}
		// Uses the userId argument rather than a message sender.
		intent.putExtra("hxToChatSingleId",userId);
		intent.putExtra("back",true);

		startActivity(intent);
	}
}
