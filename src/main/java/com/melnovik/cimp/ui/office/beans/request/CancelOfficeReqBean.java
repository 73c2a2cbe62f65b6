/*
 * Request body for an office cancel call, where BaseRequestBean supplies the shared request part
 * and the nested JsonData holds this call's own fields. A caller builds the outer bean, creates
 * JsonData from that instance, fills it and attaches it with setJsonData. Until then jsonData is
 * null.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class CancelOfficeReqBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * Leaves jsonData null and does not pass a Context to BaseRequestBean.
     */
    public CancelOfficeReqBean(){

    }

    public CancelOfficeReqBean(Context context){
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing bean and is made with bean.new
     * JsonData(). The boxed bussiType and userType stay null when not set, where a primitive would
     * hold 0.
     */
    public class JsonData{
        private String userCid;
        private Integer bussiType;
        private Integer userType;
        private String clinicCid;

        private String docPhone;

        private String patClinicCid;

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public Integer getBussiType() {
            return bussiType;
        }

        public void setBussiType(Integer bussiType) {
            this.bussiType = bussiType;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public String getDocPhone() {
            return docPhone;
        }

        public void setDocPhone(String docPhone) {
            this.docPhone = docPhone;
        }

        public String getPatClinicCid() {
            return patClinicCid;
        }

        public void setPatClinicCid(String patClinicCid) {
            this.patClinicCid = patClinicCid;
        }
    }
}
