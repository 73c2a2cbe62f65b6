/*
 * Carries a review-comment request: the bean extends BaseRequestBean and wraps a JsonData payload
 * holding a check id and a patient id.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class ReviewCommentReqBean extends BaseRequestBean {

    /**
     * Leaves the base bean without a Context.
     */
    public ReviewCommentReqBean(){

    }
    /**
     * Passes the Context up to BaseRequestBean.
     */
    public ReviewCommentReqBean(Context context){
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, so building one needs an existing bean, as in bean.new JsonData().
     */
    public class JsonData{
        //病历CID
        private String checkCid;
        //患者CID
        private String patientCid;

        public String getCheckCid() {
            return checkCid;
        }

        public void setCheckCid(String checkCid) {
            this.checkCid = checkCid;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
    }
}
