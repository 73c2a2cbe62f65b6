/*
 * Holds the body of a course-profile lookup: a static JsonData with a patientCid and a caseCid,
 * plus accessors that only store them.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 病程概况
 */
public class CourseProfileReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public CourseProfileReqBean() {
    }

    /**
     * Passes the Context on to BaseRequestBean's constructor. The no-argument constructor skips
     * that call.
     */
    public CourseProfileReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so it can be built directly with new CourseProfileReqBean.JsonData().
     */
    public static class JsonData {

        private String patientCid;
        private String caseCid;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getCaseCid() {
            return caseCid;
        }

        public void setCaseCid(String caseCid) {
            this.caseCid = caseCid;
        }
    }
}
