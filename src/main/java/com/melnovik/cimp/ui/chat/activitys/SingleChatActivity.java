/*
 * Hosts a one-to-one chat screen by wrapping a SingleChatFragment. onCreate reads the chat partner
 * and the logged-in user's details from the launching Intent, copies them into a Bundle and
 * installs the fragment in the chat container. Each onResume asks the fragment to refresh its
 * messages, and a click opens the group chat settings screen. The layout comes from
 * getContentLayoutId, and the header id is 0.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.fragments.SingleChatFragment;
import com.melnovik.cimp.ui.outpatient.beans.response.ConversationBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SingleChatActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 跳转到本一界面的用户ID
	 */
	protected String chatUserId = "";

	/**
	 * 发送消息fragment
	 */
	SingleChatFragment chatFragment;

	/**
	 * 当前登陆用户的类型
	 */
	private int accountType;

	/**
	 * 跳转到此处的用户信息
	 */
	private String userLoginName;
	private ConversationBean userInfo;

	/**
	 * The empty default only lasts until onCreate replaces it with the Intent extra, which may be
	 * null.
	 */
	public SingleChatActivity() {
		userLoginName = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatUserId = getIntent().getStringExtra("hxToChatSingleId");
		// Created before the Bundle is filled; the arguments are attached just before the
		// transaction.
		chatFragment = new SingleChatFragment();
		// Falls back to 0 when the launcher did not supply "appAccountType".
		accountType = getIntent().getIntExtra("appAccountType",0);
		userInfo=(ConversationBean) getIntent().getSerializableExtra("appUserInfo");
		userLoginName = getIntent().getStringExtra("appUserLoginName");
		Bundle bundle = new Bundle();
		// The fragment is always told chat type 1 from this screen.
		bundle.putInt("chatType", 1);
		bundle.putString("userId", chatUserId);

		bundle.putString("appUserLoginName", userLoginName);

		bundle.putInt("appAccountType", accountType);
		// The cid is forwarded straight from the Intent without being kept on the activity.
		bundle.putString("appUserLoginCid",getIntent().getStringExtra("appUserLoginCid"));
		// Both branches leave the "appUserInfo" key present, holding null when the Intent carried
		// no user info.
		if (userInfo!=null){
			bundle.putSerializable("appUserInfo", userInfo);
		}else{
			bundle.putSerializable("appUserInfo", null);
		}
		// "userName" receives the same login name as "appUserLoginName".
		bundle.putString("userName", userLoginName);

		// Arguments must be set before the fragment is committed so that it can read them when it
		// is created.
		chatFragment.setArguments(bundle);
		// replace removes any fragment already in the container, so only this chat fragment is
		// shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.chat_container_rl, chatFragment).commit();
	}

	@Override
	public void onClick(View v) {
		// The click handling is wrapped in enter/exit trace calls, so the exit call must stay
		// after startActivity.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		startActivity(new Intent(this, GroupChatSettingActivity.class));
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_chat_chatroom;
	}

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}

	@Override
	protected void onResume() {
		// Guards the refresh in case onCreate has not assigned the fragment; the refresh runs
		// before the base onResume.
		if (chatFragment != null) {
			chatFragment.notifyAllMessage();
		}
		super.onResume();
	}

}
