/*
 * Request body for one page of a patient's medical advice list. The caller fills a JsonData with
 * the patient id, the paging values and queryType, then attaches it through setJsonData. The
 * Context constructor passes the context on to BaseRequestBean, while the no-argument one leaves
 * that to the superclass default.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 医嘱列表（queryType 1全部，2历史）
 */
public class OutpatientAdviceListReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public OutpatientAdviceListReqBean() {
    }

    public OutpatientAdviceListReqBean(Context context) {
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
        /**
         * These int fields read as 0 until they are set, so an untouched currentPage, pageSize,
         * cursor or queryType is indistinguishable from an explicit 0.
         */
        private int currentPage;
        private int pageSize;
        private int cursor;
        /**
         * The class comment gives 1 for all advice and 2 for history only, and no other value is
         * rejected here.
         */
        private int queryType;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public int getQueryType() {
            return queryType;
        }

        public void setQueryType(int queryType) {
            this.queryType = queryType;
        }
    }
}
