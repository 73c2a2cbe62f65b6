/*
 * Request payload for asking to add a friend, carrying a group cid plus the cid and int type of
 * the user and of the other user in a nested JsonData.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

public class AskAddFriendReqBean extends BaseRequestBean {
    JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner class with package-private fields, so instances need an enclosing
     * request, as in request.new JsonData(), and the two type ints default to 0 until set.
     */
    public class JsonData {
        String groupCid;
        String userCid;
        String otherUserCid;
        int userType;
        int otherUserType;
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

        public String getOtherUserCid() {
            return otherUserCid;
        }

        public void setOtherUserCid(String otherUserCid) {
            this.otherUserCid = otherUserCid;
        }

        public int getOtherUserType() {
            return otherUserType;
        }

        public void setOtherUserType(int otherUserType) {
            this.otherUserType = otherUserType;
        }
    }
}
