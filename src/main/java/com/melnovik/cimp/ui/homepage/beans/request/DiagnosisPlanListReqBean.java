package com.melnovik.cimp.ui.homepage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 诊疗方案列表请求参数类
 */
public class DiagnosisPlanListReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {
        private int currentPage;
        private int pageSize;
        private String firstColumnCid;
        private String sicknessCid;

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

        public String getFirstColumnCid() {
            return firstColumnCid;
        }

        public void setFirstColumnCid(String firstColumnCid) {
            this.firstColumnCid = firstColumnCid;
        }

        public String getSicknessCid() {
            return sicknessCid;
        }

        public void setSicknessCid(String sicknessCid) {
            this.sicknessCid = sicknessCid;
        }
    }
}
