/*
 * Holds the body for adding a group: a groupName plus a userCid and userType, wrapped in JsonData.
 * Only a no-argument constructor exists, so no Context reaches BaseRequestBean here.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 添加通讯录分组请求
 */
public class ContactsGroupAddReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public ContactsGroupAddReqBean() {
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, non-static class. Create it with request.new JsonData(), and it keeps a link to that
     * request.
     */
    public class JsonData {

        private String groupName;
        private String userCid;
        /**
         * An int, so an unset type defaults to 0.
         */
        private int userType;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
