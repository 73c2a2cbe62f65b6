/*
 * Request parameters for asking a helper for assistance. The nested JsonDataBean, held in
 * jsonData, carries several groups of data: the area, hospital and doctor concerned, a contact
 * name and phone, the patient's cid, account and name, a free-text requirement and the offered
 * reward. Every field is a plain getter/setter pair with no validation, so string fields stay null
 * until the caller sets them.
 */
package com.melnovik.cimp.ui.seek_help.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 向助手求助请求参数类
 */
public class SeekHelpReqBean extends BaseRequestBean {
    /**
     * Holds the whole payload; null until setJsonData is called.
     */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonDataBean {
        private String areaName;
        private String hospitalName;
        private String doctorName;
        private String linkmanName;
        private String linkmanPhone;
        /**
         * patientCid, patientAccount and patientName are independent fields; nothing here keeps
         * them describing the same patient.
         */
        private String patientCid;
        private String patientAccount;
        private String patientName;
        private String requirementDesc;
        /**
         * The reward is a whole int with no unit or range check; left unset it is 0, and the
         * setter accepts negative values too.
         */
        private int price;//酬劳

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getLinkmanName() {
            return linkmanName;
        }

        public void setLinkmanName(String linkmanName) {
            this.linkmanName = linkmanName;
        }

        public String getLinkmanPhone() {
            return linkmanPhone;
        }

        public void setLinkmanPhone(String linkmanPhone) {
            this.linkmanPhone = linkmanPhone;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getPatientAccount() {
            return patientAccount;
        }

        public void setPatientAccount(String patientAccount) {
            this.patientAccount = patientAccount;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getRequirementDesc() {
            return requirementDesc;
        }

        public void setRequirementDesc(String requirementDesc) {
            this.requirementDesc = requirementDesc;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
