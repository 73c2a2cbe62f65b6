/*
 * Holds the body for deleting a group: a groupCid plus a userCid and userType, wrapped in
 * JsonData. Only a no-argument constructor exists, so no Context reaches BaseRequestBean.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 删除通讯录分组请求
 */
public class ContactsGroupDelReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public ContactsGroupDelReqBean() {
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

        private String groupCid;
        private String userCid;
        /**
         * An int, so an unset type defaults to 0.
         */
        private int userType;

        public String getGroupCid() {
            return groupCid;
        }

        public void setGroupCid(String groupCid) {
            this.groupCid = groupCid;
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
