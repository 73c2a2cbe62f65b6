package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 病程概况的返回
 */
public class CourseProfileRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJsonBean implements Serializable {

        private String msgCode;
        private String message;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private String name;
            private int sex;
            private String stageName;
            private String sicknessKindName;
            private String familyMedicalHistory;
            private int stature;
            private int weight;
            private String bodyArea;
            private String period;
            private int age;
            private long diagnoseDate;
            private long birthday;
            private List<String> personalHistorys;
            private String symptom;
            private String diagnoseDateDisplay;
            private List<DiagnoseListBean> diagnoseList;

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

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public String getSicknessKindName() {
                return sicknessKindName;
            }

            public void setSicknessKindName(String sicknessKindName) {
                this.sicknessKindName = sicknessKindName;
            }

            public String getFamilyMedicalHistory() {
                return familyMedicalHistory;
            }

            public void setFamilyMedicalHistory(String familyMedicalHistory) {
                this.familyMedicalHistory = familyMedicalHistory;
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

            public String getBodyArea() {
                return bodyArea;
            }

            public void setBodyArea(String bodyArea) {
                this.bodyArea = bodyArea;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public long getDiagnoseDate() {
                return diagnoseDate;
            }

            public void setDiagnoseDate(long diagnoseDate) {
                this.diagnoseDate = diagnoseDate;
            }

            public long getBirthday() {
                return birthday;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public List<String> getPersonalHistorys() {
                return personalHistorys;
            }

            public void setPersonalHistorys(List<String> personalHistorys) {
                this.personalHistorys = personalHistorys;
            }

            public String getSymptom() {
                return symptom;
            }

            public void setSymptom(String symptom) {
                this.symptom = symptom;
            }

            public String getDiagnoseDateDisplay() {
                return diagnoseDateDisplay;
            }

            public void setDiagnoseDateDisplay(String diagnoseDateDisplay) {
                this.diagnoseDateDisplay = diagnoseDateDisplay;
            }

            public List<DiagnoseListBean> getDiagnoseList() {
                return diagnoseList;
            }

            public void setDiagnoseList(List<DiagnoseListBean> diagnoseList) {
                this.diagnoseList = diagnoseList;
            }

            public static class DiagnoseListBean implements Serializable {

                private String operateContent;

                public String getOperateContent() {
                    return operateContent;
                }

                public void setOperateContent(String operateContent) {
                    this.operateContent = operateContent;
                }
            }
        }
    }
}
