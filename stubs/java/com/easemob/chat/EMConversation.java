package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the instant-messaging SDK: the messages with one user or in one group, oldest
 * first, kept in memory on the device.
 */
public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private boolean group;
    private String extField;

    EMConversation(String userName) {
        this.userName = userName;
    }

    /** The other user's chat name, or the group id. */
    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    /** Adds the message in time order; a message with the same id replaces the old one. */
    synchronized void addMessage(EMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(message.getMsgId())) {
                messages.remove(i);
                break;
            }
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            group = true;
        }
    }

    synchronized void clear() {
        messages.clear();
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    /** Up to size messages older than the one with startMsgId, oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int size) {
        int end = 0;
        while (end < messages.size() && !messages.get(end).getMsgId().equals(startMsgId)) {
            end++;
        }
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - size), end));
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int size) {
        return loadMoreMsgFromDB(startMsgId, size);
    }
}
