/*
 * Carries a request on whether a document item has been read: the bean extends BaseRequestBean and
 * wraps a JsonData payload with a business id, business type, patient id and an item id and type.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class ReviewDoctorDocReadReqBean extends BaseRequestBean{

    /**
     * Leaves the base bean without a Context.
     */
    public ReviewDoctorDocReadReqBean(){

    }
    public ReviewDoctorDocReadReqBean(Context context){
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
     * Non-static inner class, so creating one needs an enclosing bean instance, as in bean.new
     * JsonData().
     */
    public class JsonData{
        private String busiCid;
        /**
         * Each new JsonData starts with 1 here, so a caller need not set it; setBussiType can
         * still replace it, even with null.
         */
        private Integer bussiType = 1; //固定传1
        private String patientCid;
        private String doaCid;//item cid
        /**
         * Boxed Integer, so an unset type stays null instead of 0.
         */
        private Integer doaType;//item code
        public String getBusiCid() {
            return busiCid;
        }
        public void setBusiCid(String busiCid) {
            this.busiCid = busiCid;
        }
        public Integer getBussiType() {
            return bussiType;
        }
        public void setBussiType(Integer bussiType) {
            this.bussiType = bussiType;
        }
        public String getPatientCid() {
            return patientCid;
        }
        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
        public Integer getDoaType() {
            return doaType;
        }
        public void setDoaType(Integer doaType) {
            this.doaType = doaType;
        }
        public String getDoaCid() {
            return doaCid;
        }
        /**
         * The parameter name differs from the field, but the value is stored in doaCid.
         */
        public void setDoaCid(String uitemCid) {
            this.doaCid = uitemCid;
        }

    }

}
