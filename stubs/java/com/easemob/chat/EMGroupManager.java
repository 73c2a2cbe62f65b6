package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the instant-messaging SDK: the groups known on the device, kept in memory, and the
 * groups whose messages are blocked.
 */
public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final Set<String> blockedGroups = new HashSet<String>();
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The groups stay in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** With no chat server, the groups of the signed-in user are the ones on the device. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        if (!EMChat.getInstance().isLoggedIn()) {
            throw new EaseMobException("未登录聊天服务器");
        }
        return getAllGroups();
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    /** Stops the group's messages from reaching the signed-in user. */
    public synchronized void blockGroupMessage(String groupId) throws EaseMobException {
        if (!EMChat.getInstance().isLoggedIn()) {
            throw new EaseMobException("未登录聊天服务器");
        }
        blockedGroups.add(groupId);
    }

    synchronized boolean isBlocked(String groupId) {
        return blockedGroups.contains(groupId);
    }

    public synchronized void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }
}
