/*
 * Holds the conversation's full message list in an adapter with two row types, sent and received.
 * Each row shows only the text digest from EaseCommonUtils, so pictures, voice and video appear as
 * bracketed words. The chat kit, by contrast, draws a dedicated row for each kind of message.
 * Clicks on the bubble or the avatar go to the fragment listener.
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.melnovik.cimp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat kit's message list: the messages of one conversation, oldest first,
 * received ones on the left and sent ones on the right, under a pull-to-refresh layout.
 */
public class EaseChatMessageList extends RelativeLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private String conversationId;
    private EaseChatFragment.EaseChatFragmentListener itemClickListener;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
    }

    /** Shows the conversation with this id; clicks on a row go to the listener, if any. */
    public void init(String conversationId, EaseChatFragment.EaseChatFragmentListener listener) {
        this.conversationId = conversationId;
        this.itemClickListener = listener;
    }

    /** Reloads the messages and marks them read. */
    public void refresh() {
        if (conversationId != null) {
            EMConversation conversation = EMChatManager.getInstance().getConversation(conversationId);
            adapter.messages = conversation.getAllMessages();
            conversation.markAllMessagesAsRead();
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshSelectLast() {
        refresh();
        listView.setSelection(adapter.getCount() - 1);
    }

    public void refreshSeekTo(int position) {
        refresh();
        listView.setSelection(position);
    }

    public EMMessage getItem(int position) {
        return adapter.getItem(position);
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    private class MessageAdapter extends BaseAdapter {

        private List<EMMessage> messages = new ArrayList<EMMessage>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(getItemViewType(position) == 0
                        ? R.layout.ease_row_sent_message : R.layout.ease_row_received_message, parent, false);
            }
            TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            content.setText(EaseCommonUtils.getMessageDigest(message, getContext()));
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMessageBubbleClick(message);
                    }
                }
            });
            content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMessageBubbleLongClick(message);
                    }
                    return true;
                }
            });
            convertView.findViewById(R.id.iv_userhead).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onAvatarClick(message);
                    }
                }
            });
            return convertView;
        }
    }
}
