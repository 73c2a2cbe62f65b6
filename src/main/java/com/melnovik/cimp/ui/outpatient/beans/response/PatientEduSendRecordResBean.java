/*
 * Carries the record of one patient-education article that was sent, wrapped in a ResJson envelope
 * with msgCode, message and a single PEduData payload. The payload is one object, not a list, and
 * every field keeps its Java default until its setter is called.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 患教文章发送记录的返回
 */
public class PatientEduSendRecordResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * The nested type is named ResJson, unlike the ResultJson used by the other beans here, while
     * the field and its accessors still use the resultJson name.
     */
    private ResJson resultJson;

    public ResJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResJson implements Serializable {

        private String msgCode;
        private String message;
        private PEduData data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public PEduData getData() {
            return data;
        }

        public void setData(PEduData data) {
            this.data = data;
        }

        /**
         * A single sent record; the two int fields read 0 when unset and the strings read null.
         */
        public static class PEduData implements Serializable {

            private String cid;
            /**
             * Spelled bussiType, with a double s, and the accessors follow that spelling.
             */
            private int bussiType;
            /**
             * Same name and type as the field on the advice-list entries, so both beans carry the
             * value as an int.
             */
            private int doctorAdviceType;
            /**
             * Stored separately from cid; the class does not tie the two together.
             */
            private String patientEduCid;
            private String patientEduTitle;
            private String patientEduUrl;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public int getBussiType() {
                return bussiType;
            }

            public void setBussiType(int bussiType) {
                this.bussiType = bussiType;
            }

            public int getDoctorAdviceType() {
                return doctorAdviceType;
            }

            public void setDoctorAdviceType(int doctorAdviceType) {
                this.doctorAdviceType = doctorAdviceType;
            }

            public String getPatientEduCid() {
                return patientEduCid;
            }

            public void setPatientEduCid(String patientEduCid) {
                this.patientEduCid = patientEduCid;
            }

            public String getPatientEduTitle() {
                return patientEduTitle;
            }

            public void setPatientEduTitle(String patientEduTitle) {
                this.patientEduTitle = patientEduTitle;
            }

            public String getPatientEduUrl() {
                return patientEduUrl;
            }

            public void setPatientEduUrl(String patientEduUrl) {
                this.patientEduUrl = patientEduUrl;
            }
        }
    }
}
