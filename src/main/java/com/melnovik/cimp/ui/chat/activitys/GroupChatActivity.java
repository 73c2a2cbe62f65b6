/*
 * Hosts a GroupChatFragment for one group conversation, passing it chat type 2, the group id and
 * the conversation bean from the starting intent. It refreshes the fragment's messages on resume
 * and after any result that carries data.
 */
package com.melnovik.cimp.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.chat.fragments.GroupChatFragment;
import com.melnovik.cimp.ui.outpatient.beans.response.ConversationBean;

public class GroupChatActivity extends BaseActivity {

    GroupChatFragment chatFragment;
    private ConversationBean conversation;
    private String              userLoginId     = "";
    protected String            groupId = "";

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatFragment = new GroupChatFragment();
        conversation =(ConversationBean) getIntent().getSerializableExtra("appUserInfo");
        Bundle args = new Bundle();
        args.putInt("chatType", 2);
        groupId = getIntent().getStringExtra("hxToChatGroupId");
        userLoginId = getIntent().getStringExtra("appUserLoginId");
        args.putString("userId", groupId);
        // The fragment's "hxToChatGroupName" argument is filled from the "appUserLoginId" extra,
        // which is null when the intent lacks it.
        args.putString("hxToChatGroupName", userLoginId);
        args.putSerializable("appUserInfo", conversation);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container_rl, chatFragment).commit();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (arg2 != null) {
            int groupMemberCount = arg2.getIntExtra("group_member_count", 0);
            // Any returned intent sets the title to the conversation name plus the member count, 0
            // when "group_member_count" is absent, e.g. "Name(5人)". The conversation must have
            // been passed in as "appUserInfo".
            chatFragment.getTitleBar().setTitle(conversation.getUserName() + "(" + groupMemberCount + "人)");
            chatFragment.notifyAllMessage();
        }
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_chatroom;
    }

    @Override
    protected void onResume() {
        if (chatFragment != null) {
            chatFragment.notifyAllMessage();
        }
        super.onResume();
    }
}
