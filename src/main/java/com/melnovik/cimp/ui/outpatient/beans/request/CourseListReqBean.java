/*
 * Holds the body of a paged course-list query. JsonData carries accountCid and accountType, a
 * patientCid, paging through currentPage and pageSize, and int filter and sortOrder codes. The
 * class sets no defaults and checks no ranges.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 病程列表
 */
public class CourseListReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public CourseListReqBean() {
    }

    /**
     * Passes the Context on to BaseRequestBean's constructor. The no-argument constructor skips
     * that call.
     */
    public CourseListReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, non-static class. Create it with request.new JsonData(), and it holds a reference to
     * that request.
     */
    public class JsonData {

        private String accountCid;
        private int accountType;
        private String patientCid;
        /**
         * currentPage and pageSize are both 0 when unset. Nothing here fixes whether page counting
         * starts at 0 or 1, or bounds the page size.
         */
        private int currentPage;
        private int pageSize;
        private int filter;
        private int sortOrder;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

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

        public int getFilter() {
            return filter;
        }

        public void setFilter(int filter) {
            this.filter = filter;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }
    }
}
