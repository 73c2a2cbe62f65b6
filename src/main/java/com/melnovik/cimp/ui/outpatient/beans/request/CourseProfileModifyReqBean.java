/*
 * Holds the body for editing a patient's course profile in one JsonDataBean. It groups identity
 * fields (name, sex, birthday), body measures (stature, weight, bodyArea), diagnosis data
 * (diagnoseDate, sicknessKindCid, stageCid, period), the familyMedicalHistory and symptom texts, a
 * personalHistoryCids string, and a list of DiagnoseListBean entries that each pair an operateType
 * with an operateContent. Nothing is computed here, so bodyArea is stored as given and not derived
 * from stature and weight. JsonDataBean and DiagnoseListBean are both static, so they can be built
 * without an outer instance.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.List;

/**
 * 修改病程概况（基本病情）
 */
public class CourseProfileModifyReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called.
     */
    private JsonDataBean jsonData;

    public CourseProfileModifyReqBean() {
    }

    /**
     * Passes the Context on to BaseRequestBean's constructor. The no-argument constructor skips
     * that call.
     */
    public CourseProfileModifyReqBean(Context context) {
        super(context);
    }

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonDataBean {

        private String patientCid;
        private String name;
        /**
         * An int with no allowed set declared here, so an unset sex is 0.
         */
        private int sex;
        /**
         * birthday and diagnoseDate are longs with no unit fixed in this class, and both are 0
         * when unset.
         */
        private long birthday;
        /**
         * stature and weight hold whole numbers only. bodyArea is the only measure here that can
         * carry a fraction.
         */
        private int stature;
        private int weight;
        private double bodyArea;
        private long diagnoseDate;
        private String sicknessKindCid;
        private String stageCid;
        private String period;
        private String familyMedicalHistory;
        private String symptom;
        /**
         * A single string, not a list, and the class does no splitting or joining of the cids
         * within it.
         */
        private String personalHistoryCids;
        /**
         * Null until set. getDiagnoseList returns the list itself, so changes made through it
         * affect this bean.
         */
        private List<DiagnoseListBean> diagnoseList;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public int getStature() {
            return stature;
        }

        public void setStature(int stature) {
            this.stature = stature;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public double getBodyArea() {
            return bodyArea;
        }

        public void setBodyArea(double bodyArea) {
            this.bodyArea = bodyArea;
        }

        public long getDiagnoseDate() {
            return diagnoseDate;
        }

        public void setDiagnoseDate(long diagnoseDate) {
            this.diagnoseDate = diagnoseDate;
        }

        public String getSicknessKindCid() {
            return sicknessKindCid;
        }

        public void setSicknessKindCid(String sicknessKindCid) {
            this.sicknessKindCid = sicknessKindCid;
        }

        public String getStageCid() {
            return stageCid;
        }

        public void setStageCid(String stageCid) {
            this.stageCid = stageCid;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getFamilyMedicalHistory() {
            return familyMedicalHistory;
        }

        public void setFamilyMedicalHistory(String familyMedicalHistory) {
            this.familyMedicalHistory = familyMedicalHistory;
        }

        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getPersonalHistoryCids() {
            return personalHistoryCids;
        }

        public void setPersonalHistoryCids(String personalHistoryCids) {
            this.personalHistoryCids = personalHistoryCids;
        }

        public List<DiagnoseListBean> getDiagnoseList() {
            return diagnoseList;
        }

        public void setDiagnoseList(List<DiagnoseListBean> diagnoseList) {
            this.diagnoseList = diagnoseList;
        }

        public static class DiagnoseListBean {

            /**
             * operateType is a String, not a number, and no allowed values are listed here.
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
