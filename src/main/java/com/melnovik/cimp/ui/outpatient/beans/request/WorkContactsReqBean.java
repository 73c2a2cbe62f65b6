/*
 * Carries a work-contacts request, and the bean extends BaseRequestBean. Its JsonData payload
 * holds an account id, a contact type and an account type, and the constructor presets the account
 * type to 2.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 群人员列表接口
 */

public class WorkContactsReqBean extends BaseRequestBean {

    private JsonData jsonData;
    public JsonData getJsonData() {
        return jsonData;
    }
    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so an enclosing bean instance is needed to create it.
     */
    public class JsonData {
        private String accountCid;
        /**
         * A primitive int, so an unset contact type reads as 0.
         */
        private int contactType;
        private int accountType;
        /**
         * Each new JsonData starts with account type 2, and setAccountType can change it later.
         */
        public JsonData(){
            setAccountType(2);
        }

        public String getAccountCid() {
            return accountCid;
        }
        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getContactType() {
            return contactType;
        }
        public void setContactType(int contactType) {
            this.contactType = contactType;
        }
        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }
    }


}
