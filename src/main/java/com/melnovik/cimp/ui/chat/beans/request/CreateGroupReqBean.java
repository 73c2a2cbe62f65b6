/*
 * Request for creating a group chat. The request holds a CrateGroupJsonData with the group's name
 * and description, its three flags and member cap, the owner and a map from members to display
 * names. Callers fill the nested object and hand it to setJsonData; no values are checked here.
 */
package com.melnovik.cimp.ui.chat.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.Map;

/**
 * 功能: 创建群聊请求
 *
 */
public class CreateGroupReqBean extends BaseRequestBean {

    private CrateGroupJsonData jsonData;

    public CrateGroupJsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(CrateGroupJsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * 群聊信息：群名、描述、群主及成员（环信用户名到名称）
     */
    public class CrateGroupJsonData {

        /**
         * Unset booleans stay false, so any flag the server should see as true must be set
         * explicitly. The holder is an inner class, so it is created with request.new
         * CrateGroupJsonData().
         */
        private boolean allowinvites;
        private String groupDesc;
        private String groupName;
        private boolean groupPublic;
        /**
         * A plain int, so it is 0 when never set.
         */
        private int maxusers;
        private boolean membersonly;
        /**
         * owner and ownerName are set separately from memberToName; nothing in this class adds the
         * owner to that map.
         */
        private String owner;
        private String ownerName;
        /**
         * The setter keeps the caller's map reference, so later changes the caller makes to that
         * map are seen here. The field is null until set.
         */
        private Map<String, String> memberToName;

        public boolean getAllowinvites() {
            return allowinvites;
        }

        public void setAllowinvites(boolean allowinvites) {
            this.allowinvites = allowinvites;
        }

        public String getGroupDesc() {
            return groupDesc;
        }

        public void setGroupDesc(String groupDesc) {
            this.groupDesc = groupDesc;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * Boolean getters use the get prefix and return the raw field, so false is returned both
         * when the flag is cleared and when it was never set.
         */
        public boolean getGroupPublic() {
            return groupPublic;
        }

        public void setGroupPublic(boolean groupPublic) {
            this.groupPublic = groupPublic;
        }

        public int getMaxusers() {
            return maxusers;
        }

        public void setMaxusers(int maxusers) {
            this.maxusers = maxusers;
        }

        public boolean getMembersonly() {
            return membersonly;
        }

        public void setMembersonly(boolean membersonly) {
            this.membersonly = membersonly;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public Map<String, String> getMemberToName() {
            return memberToName;
        }

        public void setMemberToName(Map<String, String> memberToName) {
            this.memberToName = memberToName;
        }
    }
}
