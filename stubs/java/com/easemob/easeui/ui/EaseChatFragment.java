package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.melnovik.cimp.R;

import java.util.List;

/**
 * Stand-in for the chat kit's chat screen: the conversation's messages in a list, an input box and
 * a send button. Arguments: "chatType" (1 single chat, 2 group chat) and "userId" (the other
 * user's chat name or the group id). Sending stores the message in the conversation through
 * EMChatManager, which tells the listeners, and shows it at the end of the list.
 */
public class EaseChatFragment extends Fragment implements EMEventListener {

    /** The kind of group screen a caller opens, passed as "group_type". */
    public enum CusChatType {
        INQUIRY(1), HISTORY(2);

        private final int type;

        CusChatType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** What a screen built on this one hears of the user's actions. */
    public interface EaseChatFragmentListener {
        /** Before a message is sent, to add attributes to it. */
        void onSetMessageAttributes(EMMessage message);

        /** The title bar's right button was clicked. */
        void onEnterToChatDetails();

        void onAvatarClick(EMMessage message);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected EaseChatInputMenu inputMenu;
    protected int pagesize = 20;
    protected boolean isloading;
    protected boolean haveMoreData = true;
    private EaseChatFragmentListener chatFragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        chatType = fragmentArgs.getInt("chatType", 1);
        toChatUsername = fragmentArgs.getString("userId");

        View view = getView();
        titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
        listView = messageList.getListView();
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        inputMenu = (EaseChatInputMenu) view.findViewById(R.id.input_menu);

        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightButtonClick();
            }
        });
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        messageList.init(toChatUsername, chatFragmentListener);
        onConversationInit();
        messageList.refreshSelectLast();
        setRefreshLayoutListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
    }

    @Override
    public void onPause() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    /** A message came in: the list is shown again, on the main thread. */
    @Override
    public void onEvent(EMNotifierEvent event) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAllMessage();
                }
            });
        }
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    /** Where a screen adds its items to the extend menu; the base adds none. */
    protected void registerExtendMenuItem() {
    }

    /** Opens the conversation and marks its messages read. */
    protected void onConversationInit() {
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
    }

    /** Pulling down shows older messages, when there are any. */
    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                List<EMMessage> older = listView.getCount() == 0 ? null
                        : conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                if (older == null || older.isEmpty()) {
                    haveMoreData = false;
                    Toast.makeText(getActivity(), R.string.no_more_messages, Toast.LENGTH_SHORT).show();
                } else {
                    messageList.refreshSeekTo(older.size() - 1);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        sendMessage(message);
    }

    /** Sends the message to this chat and shows it at the end of the list. */
    public void sendMessage(EMMessage message) {
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (message.getTo() == null) {
            message.setTo(toChatUsername);
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                showChatroomToast(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        messageList.refreshSelectLast();
    }

    /** Shows the messages again, e.g. after the screen comes back. */
    public void notifyAllMessage() {
        if (messageList != null) {
            messageList.refresh();
        }
    }

    public EaseChatMessageList getMessageList() {
        return messageList;
    }

    public EaseTitleBar getTitleBar() {
        return titleBar;
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /** The title bar's right button: tells the listener to open the chat's details. */
    public void rightButtonClick() {
        if (chatFragmentListener != null) {
            chatFragmentListener.onEnterToChatDetails();
        }
    }

    protected void showChatroomToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
