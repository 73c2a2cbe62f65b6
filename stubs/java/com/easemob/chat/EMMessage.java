/*
 * Holds a message's fields in memory and keeps its extra attributes in one JSONObject; the
 * throwing getters turn a missing attribute into EaseMobException.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the instant-messaging SDK: one chat message with its body and its extra attributes.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public Direct direct;
    public Status status = Status.CREATE;

    private final Type type;
    private MessageBody body;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private String receipt;
    private ChatType chatType = ChatType.Chat;
    private boolean listened;
    boolean unread;
    private final JSONObject attributes = new JSONObject();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A message the logged-in user sends. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A message the logged-in user receives. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** Files the message under this conversation, whatever its from and to. */
    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    /** The id of the conversation the message belongs to: the group, or the other user. */
    String getConversationId() {
        if (receipt != null) {
            return receipt;
        }
        // A received one-to-one message is filed under its sender, so one from "bob" to "me" goes
        // to "bob"; a sent message or a group message is filed under its to.
        if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void setAttribute(String name, String value) {
        putAttribute(name, value);
    }

    public void setAttribute(String name, int value) {
        putAttribute(name, value);
    }

    public void setAttribute(String name, boolean value) {
        putAttribute(name, value);
    }

    private void putAttribute(String name, Object value) {
        try {
            attributes.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The attribute as text; throws when the message has no such attribute. */
    public String getStringAttribute(String name) throws EaseMobException {
        try {
            return attributes.getString(name);
        } catch (JSONException e) {
            throw new EaseMobException("no attribute " + name);
        }
    }

    public String getStringAttribute(String name, String defaultValue) {
        return attributes.has(name) ? attributes.optString(name) : defaultValue;
    }

    public boolean getBooleanAttribute(String name) throws EaseMobException {
        try {
            return attributes.getBoolean(name);
        } catch (JSONException e) {
            throw new EaseMobException("no attribute " + name);
        }
    }

    /** The attribute as a JSON object; a text attribute is read as JSON. */
    public JSONObject getJSONObjectAttribute(String name) throws EaseMobException {
        try {
            Object value = attributes.get(name);
            // A text attribute that is not valid JSON also ends in EaseMobException.
            return value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
        } catch (JSONException e) {
            throw new EaseMobException("no attribute " + name);
        }
    }
}
