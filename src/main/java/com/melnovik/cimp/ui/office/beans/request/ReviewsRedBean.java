/*
 * Request body for submitting a review, where the nested JsonData holds clinic, doctor and patient
 * fields, a grade, an evaluation type, a cause text and a list of tag contents. The caller creates
 * JsonData from a bean instance with bean.new JsonData(), fills it and attaches it with
 * setJsonData. jsonData is null before that.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

import java.util.List;

public class ReviewsRedBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * Leaves jsonData null and does not pass a Context to BaseRequestBean.
     */
    public ReviewsRedBean(){

    }

    public ReviewsRedBean(Context context){
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData{
        private String clinicCid;
        private String docCid;
        private String patCid;
        private String patName;
        /**
         * grade and evalType are boxed Integers, so they stay null rather than 0 when not set.
         */
        private Integer grade;
        private Integer evalType;
        private String evalCause;
        private List<String> evalTagContentList;

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }

        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        public Integer getGrade() {
            return grade;
        }

        public void setGrade(Integer grade) {
            this.grade = grade;
        }

        public Integer getEvalType() {
            return evalType;
        }

        public void setEvalType(Integer evalType) {
            this.evalType = evalType;
        }

        public String getEvalCause() {
            return evalCause;
        }

        public void setEvalCause(String evalCause) {
            this.evalCause = evalCause;
        }

        public List<String> getEvalTagContentList() {
            return evalTagContentList;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show up in
         * this bean, and a null list stays null.
         */
        public void setEvalTagContentList(List<String> evalTagContentList) {
            this.evalTagContentList = evalTagContentList;
        }
    }
}
