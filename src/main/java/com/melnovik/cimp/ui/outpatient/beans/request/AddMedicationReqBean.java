/*
 * Request payload for adding a medication record: the JsonData object carries case, stage,
 * disease, hospital, doctor and patient identifiers with their names, a date, text content, image
 * strings and a list of medicines, each with its own reaction ids.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.List;

public class AddMedicationReqBean extends BaseRequestBean {
    /**
     * Package-private field with public accessors; null until setJsonData is called.
     */
    JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner, non-static class, so creating one needs an enclosing request, as in
     * request.new JsonData(), and each instance holds a hidden reference to that request.
     */
    public class JsonData {

        /**
         * casehisCid and caseCid are two separate string fields with their own accessors; nothing
         * here links their values.
         */
        private String casehisCid;
        /**
         * practiceKey and practiceName form an id and name pair that is set field by field, with
         * no check that they match.
         */
        private String practiceKey;
        private String practiceName;
        private String stageCid;   //"阶段CID",
        private String stageName;  // "阶段名称",
        private String sicknessKindCid;  //"疾病分类编号（CID）",
        private String sicknessKindName;    //"疾病分类名称",
        private String hospitalCid;   //"医院cid",
        private String hospitalName;     //"医院名称",
        private String doctorName;       //"医生名字",
        private String patientCid;     // "患者cid",
        private String caseCid;
        /**
         * A primitive long, so an unset date is 0 rather than null.
         */
        private long dataDate;   // "日期",
        private String content;  //"内容",
        /**
         * accountType and accountCid identify the account and are kept apart from doctorCid and
         * patientCid; accountType defaults to 0.
         */
        private int accountType;
        private String accountCid;
        private String doctorCid;
        /**
         * Both lists are null until set and are kept by reference, so changes made to a passed
         * list after the setter call show through.
         */
        private List<String> images;

        private List<MedicinalListBean> medicinalList;

        public String getCasehisCid() {
            return casehisCid;
        }

        public void setCasehisCid(String casehisCid) {
            this.casehisCid = casehisCid;
        }

        public String getPracticeKey() {
            return practiceKey;
        }

        public void setPracticeKey(String practiceKey) {
            this.practiceKey = practiceKey;
        }

        public String getPracticeName() {
            return practiceName;
        }

        public void setPracticeName(String practiceName) {
            this.practiceName = practiceName;
        }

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

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public String getSicknessKindCid() {
            return sicknessKindCid;
        }

        public void setSicknessKindCid(String sicknessKindCid) {
            this.sicknessKindCid = sicknessKindCid;
        }

        public String getSicknessKindName() {
            return sicknessKindName;
        }

        public void setSicknessKindName(String sicknessKindName) {
            this.sicknessKindName = sicknessKindName;
        }

        public String getStageCid() {
            return stageCid;
        }

        public void setStageCid(String stageCid) {
            this.stageCid = stageCid;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public long getDataDate() {
            return dataDate;
        }

        public void setDataDate(long dataDate) {
            this.dataDate = dataDate;
        }

        public String getHospitalCid() {
            return hospitalCid;
        }

        public void setHospitalCid(String hospitalCid) {
            this.hospitalCid = hospitalCid;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<MedicinalListBean> getMedicinalList() {
            return medicinalList;
        }

        public void setMedicinalList(List<MedicinalListBean> medicinalList) {
            this.medicinalList = medicinalList;
        }

        /**
         * Also an inner class, so each MedicinalListBean needs an existing JsonData and is created
         * as jsonData.new MedicinalListBean().
         */
        public class MedicinalListBean {
            private String cid;
            private String medicinalName;
            private String medicinalRegu;
            /**
             * reactionCid holds one id while badReactionCid holds a list; they are separate
             * fields, and nothing here enforces a link between them.
             */
            private String reactionCid;
            private List<String> badReactionCid;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getMedicinalName() {
                return medicinalName;
            }

            public void setMedicinalName(String medicinalName) {
                this.medicinalName = medicinalName;
            }

            public String getMedicinalRegu() {
                return medicinalRegu;
            }

            public void setMedicinalRegu(String medicinalRegu) {
                this.medicinalRegu = medicinalRegu;
            }

            public String getReactionCid() {
                return reactionCid;
            }

            public void setReactionCid(String reactionCid) {
                this.reactionCid = reactionCid;
            }

            public List<String> getBadReactionCid() {
                return badReactionCid;
            }

            public void setBadReactionCid(List<String> badReactionCid) {
                this.badReactionCid = badReactionCid;
            }
        }
    }
}
