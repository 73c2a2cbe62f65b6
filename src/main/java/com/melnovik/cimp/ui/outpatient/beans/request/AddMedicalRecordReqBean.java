/*
 * Request payload for adding a medical record: doctor, patient, hospital and office ids, a visit
 * time, the doctor's name, a handling type, free-text disease data and a list of image entries,
 * all held in a static nested JsonDataBean.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.List;

/**
 * Adds only the jsonData field to BaseRequestBean; it is null until set.
 */
public class AddMedicalRecordReqBean extends BaseRequestBean {

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonDataBean {

        private String visitDocCid;
        private String patientCid;
        private String hospitalCid;
        private String officeCid;
        /**
         * Kept as a boxed Long, so an unset visit time stays null, while handleType below is a
         * primitive int that defaults to 0.
         */
        private Long visitdocTime;
        private String doctorName;
        private int handleType;

        public int getHandleType() {
            return handleType;
        }

        public void setHandleType(int handleType) {
            this.handleType = handleType;
        }

        public String getVisitDocCid() {
            return visitDocCid;
        }

        public void setVisitDocCid(String visitDocCid) {
            this.visitDocCid = visitDocCid;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getHospitalCid() {
            return hospitalCid;
        }

        public void setHospitalCid(String hospitalCid) {
            this.hospitalCid = hospitalCid;
        }

        public String getOfficeCid() {
            return officeCid;
        }

        public void setOfficeCid(String officeCid) {
            this.officeCid = officeCid;
        }

        public Long getVisitdocTime() {
            return visitdocTime;
        }

        public void setVisitdocTime(Long visitdocTime) {
            this.visitdocTime = visitdocTime;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }


        /**
         * Declared after the accessors above but still an ordinary field of JsonDataBean; the list
         * is null until set and is stored by reference, so later changes to the passed list show
         * through.
         */
        private List<ImgsBean> diseaseDataImgs;

        public List<ImgsBean> getDiseaseDataImgs() {
            return diseaseDataImgs;
        }

        public void setDiseaseDataImgs(List<ImgsBean> diseaseDataImgs) {
            this.diseaseDataImgs = diseaseDataImgs;
        }

        private String diseaseData;

        public String getDiseaseData() {
            return diseaseData;
        }

        public void setDiseaseData(String diseaseData) {
            this.diseaseData = diseaseData;
        }

        /**
         * Each image entry is two strings, operateType and operateContent; being static, it can be
         * created without a JsonDataBean instance.
         */
        public static class ImgsBean {
            private String operateContent;
            private String operateType;

            public String getOperateType() {
                return operateType;
            }

            public void setOperateType(String operateType) {
                this.operateType = operateType;
            }

            public String getOperateContent() {
                return operateContent;
            }

            public void setOperateContent(String operateContent) {
                this.operateContent = operateContent;
            }
        }
    }
}
