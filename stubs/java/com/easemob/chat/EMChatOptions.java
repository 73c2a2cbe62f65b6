package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the instant-messaging SDK: the chat settings kept on the device.
 */
public class EMChatOptions {

    private List<String> notNotifyGroups = new ArrayList<String>();

    /** The ids of the groups whose messages make no sound; a copy the caller may change. */
    public List<String> getGroupsOfNotificationDisabled() {
        return new ArrayList<String>(notNotifyGroups);
    }

    public void setReceiveNotNoifyGroup(List<String> groupIds) {
        notNotifyGroups = groupIds == null ? new ArrayList<String>() : new ArrayList<String>(groupIds);
    }
}
