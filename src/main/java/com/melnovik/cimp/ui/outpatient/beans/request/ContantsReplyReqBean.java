/*
 * Holds the body of a reply to a contact application. Its JsonData carries applyDataCid, groupCid,
 * an int comfirmType and the userCid/userType pair. Only the Context constructor exists, so every
 * instance passes through BaseRequestBean(Context).
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 好友申请回复请求
 */
public class ContantsReplyReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public ContantsReplyReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, non-static class. Create it with request.new JsonData(), and it keeps a reference to
     * that request.
     */
    public class JsonData {

        private String applyDataCid;
        private String groupCid;
        /**
         * A bare int with no allowed set listed here. When unset it stays 0, which cannot be told
         * apart from an explicit 0.
         */
        private int comfirmType;
        private String userCid;
        private int userType;

        public String getApplyDataCid() {
            return applyDataCid;
        }

        public void setApplyDataCid(String applyDataCid) {
            this.applyDataCid = applyDataCid;
        }

        public String getGroupCid() {
            return groupCid;
        }

        public void setGroupCid(String groupCid) {
            this.groupCid = groupCid;
        }

        public int getComfirmType() {
            return comfirmType;
        }

        public void setComfirmType(int comfirmType) {
            this.comfirmType = comfirmType;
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
