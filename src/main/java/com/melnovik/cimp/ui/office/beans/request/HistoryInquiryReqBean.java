/*
 * Request body for a paged history inquiry, filtering by patient cid and name, with the page
 * number and size in the nested JsonData. The caller builds JsonData from a bean instance with
 * bean.new JsonData() and attaches it with setJsonData. Until then jsonData is null.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class HistoryInquiryReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public HistoryInquiryReqBean(Context context){
        super(context);
    }

    public HistoryInquiryReqBean(){

    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData{
        private String patCid;
        private String patName;
        /**
         * The paging fields are boxed Integers, so they stay null when not set, unlike the
         * primitive paging ints in ChatRecordReqBean.
         */
        private Integer currentPage;
        private Integer pageSize;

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

        public Integer getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }
    }
}
