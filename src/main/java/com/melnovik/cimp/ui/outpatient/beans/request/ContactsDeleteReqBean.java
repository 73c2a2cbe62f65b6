/*
 * Holds the body of a contact-removal request: two cid and type pairs, userCid/userType and
 * otherUserCid/otherUserType, inside a JsonData. There is only a Context constructor, so every
 * instance goes through BaseRequestBean(Context).
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 删除联系人请求
 */
public class ContactsDeleteReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public ContactsDeleteReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner, non-static class. It must be created from an existing request, as
     * request.new JsonData(), and each instance keeps a reference to that request.
     */
    public class JsonData {

        private String userCid;
        /**
         * Boxed Integer, so both types stay null when unset, unlike the int types used in the
         * group requests.
         */
        private Integer userType;
        private String otherUserCid;
        private Integer otherUserType;

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public String getOtherUserCid() {
            return otherUserCid;
        }

        public void setOtherUserCid(String otherUserCid) {
            this.otherUserCid = otherUserCid;
        }

        public Integer getOtherUserType() {
            return otherUserType;
        }

        public void setOtherUserType(Integer otherUserType) {
            this.otherUserType = otherUserType;
        }
    }
}
