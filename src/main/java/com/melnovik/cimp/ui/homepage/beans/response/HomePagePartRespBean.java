/*
 * Holds the reply that carries the home page's recommended doctors and columns. The outer bean
 * wraps a ResultJson with msgCode, message and one ResultJsonData, which in turn holds two lists:
 * RecommendDoctor entries and Columns entries. All members are plain fields with getters and
 * setters. Lists are stored and returned as the same references, and nothing is validated.
 */
package com.melnovik.cimp.ui.homepage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐医生与栏目返回结果类
 */
public class HomePagePartRespBean extends BaseResponseBean {
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson {
        private String msgCode;
        private String message;
        private ResultJsonData data;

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

        public ResultJsonData getData() {
            return data;
        }

        public void setData(ResultJsonData data) {
            this.data = data;
        }

        /**
         * The two lists are independent and each is null until set. An empty list and a missing
         * one look different, so check for null before calling size().
         */
        public static class ResultJsonData {
            private List<RecommendDoctor> recommendDoctor;
            private List<Columns> columns;

            public List<RecommendDoctor> getRecommendDoctor() {
                return recommendDoctor;
            }

            public void setRecommendDoctor(List<RecommendDoctor> recommendDoctor) {
                this.recommendDoctor = recommendDoctor;
            }

            public List<Columns> getColumns() {
                return columns;
            }

            public void setColumns(List<Columns> columns) {
                this.columns = columns;
            }
        }

        /**
         * One doctor card: an id plus display strings for name, photo, hospital and job title, all
         * stored as given.
         */
        public static class RecommendDoctor {
            private String cid;
            private String doctorName;
            private String doctorPhoto;
            private String hospitalName;
            private String jobTitle;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getDoctorPhoto() {
                return doctorPhoto;
            }

            public void setDoctorPhoto(String doctorPhoto) {
                this.doctorPhoto = doctorPhoto;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public String getJobTitle() {
                return jobTitle;
            }

            public void setJobTitle(String jobTitle) {
                this.jobTitle = jobTitle;
            }
        }
    }

    /**
     * Declared on the outer class, not inside ResultJson, so it is named
     * HomePagePartRespBean.Columns. It is the only type in this bean that implements Serializable,
     * and since its fields are strings and a boolean, its instances can go through Java
     * serialization on their own.
     */
    public static class Columns implements Serializable {
        private String columnCid;
        private String columnName;
        private String columnUrl;
        /**
         * Primitive boolean, so a new or unset column reads false. Within this class, setSelected
         * is the only thing that changes it.
         */
        private boolean selected;

        public String getColumnCid() {
            return columnCid;
        }

        public void setColumnCid(String columnCid) {
            this.columnCid = columnCid;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnUrl() {
            return columnUrl;
        }

        public void setColumnUrl(String columnUrl) {
            this.columnUrl = columnUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
