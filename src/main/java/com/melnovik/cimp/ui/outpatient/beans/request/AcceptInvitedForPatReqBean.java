/*
 * Request payload for accepting an invitation, carrying the inviter, a helping party and the
 * invitee, each as a cid, an account and an int type, inside a nested JsonData object.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * Adds only the jsonData payload to BaseRequestBean; that field is null until setJsonData is
 * called.
 */
public class AcceptInvitedForPatReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }


    /**
     * Declared static, so it can be created on its own with new JsonData() without an enclosing
     * request instance.
     */
    public static class JsonData {

        private String inviterCid;
        /**
         * The three type fields are primitive ints, so any that are never set stay 0, while the
         * String fields stay null.
         */
        private int inviterType;
        private String inviterAccount;
        private String helpingCid;
        private String helpingAccount;
        private int helpingType;
        /**
         * The beInviter fields describe the invited party and mirror the inviter and helping
         * groups field for field.
         */
        private String beInviterCid;
        private String beInviterAccount;
        private int beInviterType;

        public String getInviterCid() {
            return inviterCid;
        }

        public void setInviterCid(String inviterCid) {
            this.inviterCid = inviterCid;
        }

        public int getInviterType() {
            return inviterType;
        }

        public void setInviterType(int inviterType) {
            this.inviterType = inviterType;
        }

        public String getInviterAccount() {
            return inviterAccount;
        }

        public void setInviterAccount(String inviterAccount) {
            this.inviterAccount = inviterAccount;
        }

        public String getHelpingCid() {
            return helpingCid;
        }

        public void setHelpingCid(String helpingCid) {
            this.helpingCid = helpingCid;
        }

        public String getHelpingAccount() {
            return helpingAccount;
        }

        public void setHelpingAccount(String helpingAccount) {
            this.helpingAccount = helpingAccount;
        }

        public int getHelpingType() {
            return helpingType;
        }

        public void setHelpingType(int helpingType) {
            this.helpingType = helpingType;
        }

        public String getBeInviterCid() {
            return beInviterCid;
        }

        public void setBeInviterCid(String beInviterCid) {
            this.beInviterCid = beInviterCid;
        }

        public String getBeInviterAccount() {
            return beInviterAccount;
        }

        public void setBeInviterAccount(String beInviterAccount) {
            this.beInviterAccount = beInviterAccount;
        }

        public int getBeInviterType() {
            return beInviterType;
        }

        public void setBeInviterType(int beInviterType) {
            this.beInviterType = beInviterType;
        }
    }
}
