/*
 * Request body for fetching more trend points of one indicator for one patient. A caller builds a
 * JsonData with both ids and attaches it with setJsonData, and the Context constructor hands the
 * context on to BaseRequestBean.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 指标更多趋势
 */
public class MoretendencyReqBean extends BaseRequestBean {

    /**
     * Stays null until setJsonData is called, and no constructor here sets it.
     */
    private JsonData jsonData;

    public MoretendencyReqBean() {
    }

    public MoretendencyReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {

        private String patientCid;
        private String indicatorCid;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getIndicatorCid() {
            return indicatorCid;
        }

        public void setIndicatorCid(String indicatorCid) {
            this.indicatorCid = indicatorCid;
        }
    }
}
