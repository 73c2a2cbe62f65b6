package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the instant-messaging SDK: signs a user in and out and keeps each user's
 * conversations in memory on the device. It is no chat server: a sent message is stored, marked
 * delivered and told to the listeners; a received one comes in through {@link #onMessageReceived}.
 */
public class EMChatManager {

    /** Error code of a refused login. */
    public static final int ERROR_INVALID_USER = 202;
    /** Error code of a message sent while signed out. */
    public static final int ERROR_NOT_LOGGED_IN = 201;

    private static final EMChatManager instance = new EMChatManager();

    private String currentUser;
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<String, Map<String, EMConversation>>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** The signed-in user's chat name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Signs in any user with a name and a password; the callback runs on the calling thread. */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(ERROR_INVALID_USER, "用户名或密码为空");
            return;
        }
        currentUser = userName;
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners(EMNotifierEvent.Event.EventLogout, null);
        }
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** The signed-in user's conversations by id; callers lock the map to walk it. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String key = currentUser == null ? "" : currentUser;
        Map<String, EMConversation> conversations = conversationsByUser.get(key);
        if (conversations == null) {
            conversations = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
            conversationsByUser.put(key, conversations);
        }
        return conversations;
    }

    /** The conversation with this user or group, made empty when there is none yet. */
    public EMConversation getConversation(String id) {
        Map<String, EMConversation> conversations = getAllConversations();
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** The conversations stay in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id) {
        return getAllConversations().remove(id) != null;
    }

    /** Removes the conversation's messages and keeps the conversation. */
    public boolean clearConversation(String id) {
        EMConversation conversation = getAllConversations().get(id);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    /** Stores a message in its conversation, unread when it is a received one and unread is true. */
    public void importMessage(EMMessage message, boolean unread) {
        message.unread = unread && message.direct == EMMessage.Direct.RECEIVE;
        getConversation(message.getConversationId()).addMessage(message);
    }

    /** Stores the message; it is delivered when a user is signed in and fails otherwise. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        message.status = currentUser != null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        getConversation(message.getConversationId()).addMessage(message);
        notifyListeners(EMNotifierEvent.Event.EventConversationListChanged, message);
        if (message.status == EMMessage.Status.SUCCESS) {
            callback.onSuccess();
        } else {
            callback.onError(ERROR_NOT_LOGGED_IN, "未登录聊天服务器");
        }
    }

    /**
     * The receiving side of the stand-in, where the service's connection would hand over a message
     * for the signed-in user: a command message is only told to the listeners, any other is stored
     * unread first. Messages of a blocked group are dropped.
     */
    public void onMessageReceived(EMMessage message) {
        message.direct = EMMessage.Direct.RECEIVE;
        if (message.getChatType() == EMMessage.ChatType.GroupChat
                && EMGroupManager.getInstance().isBlocked(message.getTo())) {
            return;
        }
        if (message.getType() == EMMessage.Type.CMD) {
            notifyListeners(EMNotifierEvent.Event.EventNewCMDMessage, message);
        } else {
            importMessage(message, true);
            notifyListeners(EMNotifierEvent.Event.EventNewMessage, message);
        }
    }

    /** The stand-in keeps no roster of contacts. */
    public List<String> getContactUserNames() throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("未登录聊天服务器");
        }
        return new ArrayList<String>();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Registers the listener for these events (all events when none are given). */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, events == null ? null : Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    private void notifyListeners(EMNotifierEvent.Event event, EMMessage message) {
        List<EMEventListener> listeners = new ArrayList<EMEventListener>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue() == null || entry.getValue().isEmpty() || entry.getValue().contains(event)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : listeners) {
            listener.onEvent(new EMNotifierEvent(event, message));
        }
    }
}
