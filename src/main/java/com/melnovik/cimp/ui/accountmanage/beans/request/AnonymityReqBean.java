/*
 * Request body for an anonymity call, holding one JsonData whose accountType is DOCTOR (1) or
 * PATIENT (2).
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

public class AnonymityReqBean extends BaseRequestBean {

    JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        public static final int DOCTOR = 1;
        public static final int PATIENT = 2;
        public int accountType;

        /**
         * Each new JsonData starts as PATIENT, and callers set DOCTOR themselves; being a
         * non-static inner class, it is created through an AnonymityReqBean instance.
         */
        public JsonData() {
            setAccountType(PATIENT);
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }
    }
}
