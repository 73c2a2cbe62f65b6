/*
 * Carries a review-record request: the bean extends BaseRequestBean and wraps a JsonData payload
 * with a patient id and a recheck record id.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

public class ReviewRecordReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called.
     */
    private JsonData jsonData;

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    /**
     * Static nested, so it can be created without a bean and then passed to setJsonData.
     */
    public static class JsonData {

        private String patientCid;//	Y	患者cid
        private String recheckCid;	//Y	复查记录cid

        public void setRecheckCid(String recheckCid) {
            this.recheckCid = recheckCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getRecheckCid() {
            return recheckCid;
        }

        public String getPatientCid() {
            return patientCid;
        }
    }
}
