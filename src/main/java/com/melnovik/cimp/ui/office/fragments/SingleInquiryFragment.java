/*
 * Runs a single-disease consultation chat with the title bar hidden and an extra quick-reply item
 * in the extension menu. Tapping that item calls openQuickReply on the RefreshView given through
 * setPresenter, so setPresenter must be called first. When the conversation is set up, its
 * extension field is tagged with the user id. If the conversation has no messages yet, a fixed
 * greeting is imported as a received message so the chat does not open empty.
 */
package com.melnovik.cimp.ui.office.fragments;

import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.office.activitys.callback.RefreshView;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;

/**
 * Package: com.melnovik.cimp.ui.office.fragments</br>
 * Description: 单病问诊</br>
 */
public class SingleInquiryFragment extends EaseChatFragment implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

    /**
     * Set only through setPresenter. It stays null until then.
     */
    RefreshView presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideTitleBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        // Registers the quick-reply item under id 3, which is the id onClick matches.
        inputMenu.registerExtendMenuItem(R.string.offices_quick_reply_string, R.drawable.btn_kuaijiehuifu, 3, this);
    }

    @Override
    public void onClick(int itemId, View view) {
        // Only id 3 is handled, and taps on any other item id do nothing here.
        switch (itemId) {
            case 3:
                presenter.openQuickReply();
                break;
        }
    }

    public void setPresenter(RefreshView presenter) {
        this.presenter = presenter;
    }

    /**
     * Only TXT sends anything. SYSTEM, IMG and VOICE fall through the switch and do nothing.
     */
    public void sendMessage(String content, MessageType messageType) {
        switch (messageType) {
            case TXT:
                sendTextMessage(content);
                break;
        }
    }

    @Override
    protected void onConversationInit() {
        super.onConversationInit();
        // Tags the conversation with "@" followed by the user id. A user id of "abc" gives "@abc".
        conversation.setExtField(String.format("@%s", UserUtils.getUserCid(getActivity())));
        CMLog.e("onConversationInit", conversation.getExtField());

        EMConversation sysEmConversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // Seeds the greeting only when the conversation for toChatUsername has no messages.
        if (sysEmConversation.getAllMsgCount() <= 0) {
            addReceivedMessage("您好，请问有什么可以帮到您的吗？", toChatUsername);
        }
    }

    /**
     * Builds a received group-chat text message marked with the doctor account type and the avatar
     * from the "docHeadUrl" fragment argument. It imports the message locally and scrolls to the
     * last item. Any exception is only logged, so on failure the greeting simply does not appear.
     */
    private void addReceivedMessage(final String content, final String toUser) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    TextMessageBody textMessageBody = new TextMessageBody(content);
                    message.addBody(textMessageBody);
                    message.setFrom(UserUtils.getChatUsername(getActivity()));
                    message.setTo(toUser);
                    message.setAttribute("CTTQUserType", CimpConstants.DOCTOR_ACCOUNT_TYPE.intValue());
                    message.setAttribute("CTTQUserAvatarUrl", fragmentArgs.getString("docHeadUrl"));
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    EMChatManager.getInstance().importMessage(message, true);
                    messageList.refreshSelectLast();
                }
                catch (Exception e) {
                    CMLog.e("message", e.getMessage());
                }
            }
        });
    }

    /**
     * Each constant carries a numeric code. sendMessage switches on the constant itself, not on
     * the code.
     */
    public static enum MessageType {
        SYSTEM(1),
        TXT(2),
        IMG(3),
        VOICE(4);

        private int code;

        MessageType(int code) {
            this.code = code;
        }
    }
}
