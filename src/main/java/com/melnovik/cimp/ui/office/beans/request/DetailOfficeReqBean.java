/*
 * Request body for an office detail call, holding clinic, doctor and patient cids and an
 * evaluation source in the nested JsonData. Only a Context constructor exists, so every instance
 * goes through BaseRequestBean(Context). jsonData stays null until setJsonData is called.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class DetailOfficeReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public DetailOfficeReqBean (Context context) {
        super(context);
}

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }


    /**
     * Inner, non-static class, so it is made with bean.new JsonData(). The string fields stay null
     * when not set.
     */
    public class JsonData{
        private String clinicCid;
        private String docCid;
        private String patCid;
        private String patClinicCid;
        /**
         * Primitive int, so an unset source reads as 0 rather than null.
         */
        private int evalSource;//评价来源

        public int getEvalSource() {
            return evalSource;
        }

        public void setEvalSource(int evalSource) {
            this.evalSource = evalSource;
        }

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }

        public String getPatClinicCid() {
            return patClinicCid;
        }

        public void setPatClinicCid(String patClinicCid) {
            this.patClinicCid = patClinicCid;
        }
    }

}
