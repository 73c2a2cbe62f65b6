/*
 * Request body a patient sends when reporting to a doctor, carrying the patient and doctor ids,
 * the visit time, a text diagnosis and a list of image operations. Callers build a JsonData, fill
 * its nested DiseaseDataImgs entries and attach it with setJsonData. Nothing here validates the
 * values, and each setter stores exactly the reference it is given, so the list the caller passes
 * is the one held.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.List;

/**
 * 向医生报到：病理诊断、图片（operateType add）及就诊时间
 */
public class PatientCheckSendReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public PatientCheckSendReqBean() {
    }

    public PatientCheckSendReqBean(Context context) {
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
        private String doctorCid;
        /**
         * The visit time is held as a long and stays 0 unless it is set.
         */
        private long visitdocTime;
        private String diseaseData;
        /**
         * Stays null when no images are attached, and the setter keeps the given list object
         * itself, so later changes to that list show up here.
         */
        private List<DiseaseDataImgs> diseaseDataImgs;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public long getVisitdocTime() {
            return visitdocTime;
        }

        public void setVisitdocTime(long visitdocTime) {
            this.visitdocTime = visitdocTime;
        }

        public String getDiseaseData() {
            return diseaseData;
        }

        public void setDiseaseData(String diseaseData) {
            this.diseaseData = diseaseData;
        }

        public List<DiseaseDataImgs> getDiseaseDataImgs() {
            return diseaseDataImgs;
        }

        public void setDiseaseDataImgs(List<DiseaseDataImgs> diseaseDataImgs) {
            this.diseaseDataImgs = diseaseDataImgs;
        }

        /**
         * Each entry describes one operation on a diagnosis image.
         */
        public static class DiseaseDataImgs {

            /**
             * The class comment names add as the operation type, and operateContent carries the
             * content for that operation.
             */
            private String operateType;
            private String operateContent;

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
