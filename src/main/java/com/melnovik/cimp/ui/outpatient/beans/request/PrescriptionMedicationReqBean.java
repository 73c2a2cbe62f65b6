/*
 * Carries the data of a prescription-medication request: the outer bean, which extends
 * BaseRequestBean, holds one JsonData payload. The payload nests in three levels: JsonData has
 * case, hospital, practice, patient, account, doctor, sickness-kind and stage fields, an image
 * list and a list of MedicinalList entries, and each MedicinalList can hold its own list of
 * BadReactionList entries. Every accessor is a plain field read or write with no checks. Callers
 * fill the innermost objects, attach them to their parents, and then set the payload on the bean.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.List;

public class PrescriptionMedicationReqBean extends BaseRequestBean {

    /**
     * Starts as null until setJsonData is called, so a caller that reads it before filling it gets
     * null.
     */
    private JsonData jsonData;

    /**
     * Keeps the caller's object itself, so later changes to that JsonData show through this bean.
     */
    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }


    public JsonData getJsonData() {
        return jsonData;
    }

    /**
     * Static nested, so a JsonData can be created with new JsonData() without an instance of the
     * outer bean.
     */
    public static class JsonData {

        private String casehisCid;
        private String hospitalCid;
        private String hospitalName;
        private String practiceKey;
        private String practiceName;
        private String patientCid;
        /**
         * A primitive int, so an unset account type reads as 0 rather than null.
         */
        private int accountType;
        private String accountCid;
        private String doctorCid;
        private String doctorName;
        private String sicknessKindCid;
        private String sicknessKindName;
        private String stageCid;
        private String stageName;
        /**
         * A primitive long that reads as 0 until setDataDate stores a value.
         */
        private long dataDate;
        /**
         * Holds plain strings with no format check; it stays null, not empty, until setImgs is
         * called.
         */
        private List<String> imgs;


        /**
         * Each entry describes one medicine and may carry its own nested bad-reaction list.
         */
        private List<MedicinalList> medicinalList;


        public List<MedicinalList> getMedicinalList() {
            return medicinalList;
        }

        /**
         * Stores the given list reference, so adding to the caller's list afterwards also changes
         * this payload.
         */
        public void setMedicinalList(List<MedicinalList> medicinalList) {
            this.medicinalList = medicinalList;
        }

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

        /**
         * Returns the stored list itself, not a copy, so edits through the result change the
         * payload.
         */
        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }


        /**
         * Static nested like JsonData, so entries can be built on their own and then added to
         * medicinalList.
         */
        public static class MedicinalList {
            private String cid;
            private String medicinalName;
            private String medicinalRegu;
            /**
             * A single reaction id kept alongside the badReactionList below; the code does not tie
             * the two together.
             */
            private String reactionCid;

            /**
             * Reads the field declared further down; declaration order inside a class does not
             * matter in Java.
             */
            public List<BadReactionList> getBadReactionList() {
                return badReactionList;
            }

            public void setBadReactionList(List<BadReactionList> badReactionList) {
                this.badReactionList = badReactionList;
            }

            /**
             * Null until set, so code that walks the nested lists must allow for a missing
             * reaction list.
             */
            private List<BadReactionList> badReactionList;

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

            /**
             * Innermost level of the payload, pairing an id with a text content; both fields start
             * as null.
             */
            public static class BadReactionList {
                private String cid;
                private String content;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }


                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }
            }
        }
    }
}
