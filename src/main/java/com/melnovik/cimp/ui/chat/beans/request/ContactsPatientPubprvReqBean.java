/*
 * Request bean for following or unfollowing a doctor's work contact. Its JsonData payload carries
 * the patient's cid, the doctor's cid and an int pubState.
 */
package com.melnovik.cimp.ui.chat.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 功能:关注取消关注医生工作联系人
 *
 */
public class ContactsPatientPubprvReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {

        private String patUserCid;
        private String docUserCid;
        /**
         * pubState defaults to 0 unless setPubState is called; this class assigns no meaning to
         * particular values.
         */
        private int pubState;

        public int getPubState() {
            return pubState;
        }

        public void setPubState(int pubState) {
            this.pubState = pubState;
        }

        public String getDocUserCid() {
            return docUserCid;
        }

        public void setDocUserCid(String docUserCid) {
            this.docUserCid = docUserCid;
        }

        public String getPatUserCid() {
            return patUserCid;
        }

        public void setPatUserCid(String patUserCid) {
            this.patUserCid = patUserCid;
        }

    }
}
