/*
 * Keeps only an id, a name and a description, all fixed at construction.
 */
package com.easemob.chat;

/**
 * Stand-in for the instant-messaging SDK: a chat group.
 */
public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String description;

    public EMGroup(String groupId, String groupName, String description) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }
}
