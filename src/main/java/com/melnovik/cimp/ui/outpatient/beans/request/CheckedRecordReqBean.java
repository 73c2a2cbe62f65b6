/*
 * Builds the request body for updating a check record. The outer bean holds one JsonData with
 * patientCid, casehisCid, free text in content, and a list of indicator entries typed by
 * ReviewCommentBean. DiagnosisTreatmentRecordReqBean reuses this whole shape.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;

import java.util.List;

/**
 * 更新检查记录
 */
public class CheckedRecordReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called, because the bean never creates it itself.
     */
    private JsonData jsonData;

    public CheckedRecordReqBean() {
    }

    /**
     * Passes the Context on to BaseRequestBean's constructor. The no-argument constructor skips
     * that call.
     */
    public CheckedRecordReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so it can be built with new CheckedRecordReqBean.JsonData() without an outer
     * request instance.
     */
    public static class JsonData {

        private String patientCid;
        private String casehisCid;
        private String content;
        /** 各指标项及其填写的值 */
        private List<ReviewCommentBean.IndicatorCheckList> indicatorCheckList;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getCasehisCid() {
            return casehisCid;
        }

        public void setCasehisCid(String casehisCid) {
            this.casehisCid = casehisCid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<ReviewCommentBean.IndicatorCheckList> getIndicatorCheckList() {
            return indicatorCheckList;
        }

        public void setIndicatorCheckList(List<ReviewCommentBean.IndicatorCheckList> indicatorCheckList) {
            this.indicatorCheckList = indicatorCheckList;
        }
    }
}
