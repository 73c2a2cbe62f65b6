/*
 * Shows a read-only chat history for one inquiry: the title comes from the "officeDocName" extra,
 * and the "groupId" extra is handed to a ChatRecordFragment as its conversation id, marked as chat
 * type 2 of the HISTORY kind.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.os.Bundle;

import com.easemob.easeui.ui.EaseChatFragment;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.fragments.ChatRecordFragment;

/**
 * 病患版-聊天记录页面
 */
public class ChatRecordActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showChatRecord();
    }

    private void showChatRecord() {
        setTitleText(getIntent().getStringExtra("officeDocName"));

        ChatRecordFragment recordFragment = new ChatRecordFragment();
        Bundle recordBundle = new Bundle();
        recordBundle.putInt("chatType", 2);
        // The group id is sent under the "userId" key, so the fragment receives the group as its
        // conversation target.
        recordBundle.putString("userId", getIntent().getStringExtra("groupId"));
        recordBundle.putInt("group_type", EaseChatFragment.CusChatType.HISTORY.getType());
        recordFragment.setArguments(recordBundle);
        // Using replace makes the history fragment the container's only fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_chat_record_container, recordFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
