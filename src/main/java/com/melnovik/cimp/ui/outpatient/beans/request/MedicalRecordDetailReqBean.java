/*
 * Holds the body of a medical-record detail lookup: a static JsonData with a patientCid and a
 * visitDocCid, plus accessors that only store them.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 就诊记录详情
 */
public class MedicalRecordDetailReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public MedicalRecordDetailReqBean() {
    }

    /**
     * Passes the Context on to BaseRequestBean's constructor. The no-argument constructor skips
     * that call.
     */
    public MedicalRecordDetailReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so it can be built directly with new MedicalRecordDetailReqBean.JsonData().
     */
    public static class JsonData {

        private String patientCid;
        private String visitDocCid;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getVisitDocCid() {
            return visitDocCid;
        }

        public void setVisitDocCid(String visitDocCid) {
            this.visitDocCid = visitDocCid;
        }
    }
}
