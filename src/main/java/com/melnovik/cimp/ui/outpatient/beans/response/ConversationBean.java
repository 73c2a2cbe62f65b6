/*
 * One conversation list entry for either a one-to-one chat or a group chat, held as a plain
 * Serializable bean with no parent class. The boolean group tells the two apart. groupId,
 * memeberNum and groupMemberResBean sit beside fields such as name, head image, last message, last
 * time and unread count. Nothing here keeps these fields consistent with each other, so whoever
 * fills the bean sets the flag and the matching fields together.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.chat.beans.response.GetChatGroupMemberResBean;

import java.io.Serializable;

/**
 * 会话列表项：单聊或群聊
 */
public class ConversationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * userCid and userName are separate Strings, and either may be null.
     */
    private String userCid;
    private String userName;
    private String name;
    private String groupId;
    private int memeberNum;
    private int accountType;
    /**
     * False by default, so an entry counts as a single chat until setGroup(true) is called.
     */
    private boolean group;
    private String headImageUrl;
    private String lastMessage;
    /**
     * Kept as a String, so sorting by time needs parsing by the caller.
     */
    private String lastTime;
    /**
     * Reads 0 when unset, and the bean neither limits nor counts it.
     */
    private int unReadMsgCount;
    /**
     * Must itself be Serializable for this bean to serialize, and it stays null unless set.
     */
    private GetChatGroupMemberResBean groupMemberResBean;

    public String getUserCid() {
        return userCid;
    }

    public void setUserCid(String userCid) {
        this.userCid = userCid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getMemeberNum() {
        return memeberNum;
    }

    public void setMemeberNum(int memeberNum) {
        this.memeberNum = memeberNum;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public GetChatGroupMemberResBean getGroupMemberResBean() {
        return groupMemberResBean;
    }

    public void setGroupMemberResBean(GetChatGroupMemberResBean groupMemberResBean) {
        this.groupMemberResBean = groupMemberResBean;
    }
}
