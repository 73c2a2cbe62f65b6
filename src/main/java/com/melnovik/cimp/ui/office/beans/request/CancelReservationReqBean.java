/*
 * Request body for cancelling a reservation, carrying clinic, patient and doctor cids and names in
 * the nested JsonData. The outer bean holds the shared request part from BaseRequestBean. jsonData
 * stays null until setJsonData is called with a JsonData built from a bean instance.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class CancelReservationReqBean extends BaseRequestBean{

    private JsonData jsonData;

    /**
     * Sets nothing beyond what BaseRequestBean's no-argument constructor does, so jsonData starts
     * null.
     */
    public CancelReservationReqBean(){

    }

    public CancelReservationReqBean(Context context){
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, non-static class, so it is created with bean.new JsonData(). All five fields are
     * strings and stay null when not set.
     */
    public class JsonData {
        private String clinicCid;
        private String patCid;
        private String patName;
        private String docCid;
        private String docName;

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }

        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }
    }
}
