package com.melnovik.cimp.ui.helphand.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 帮助收藏列表请求参数类
 */
public class HelpHandCollectListReqean extends BaseRequestBean {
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
        private String patientCid;
        private int helperType;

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

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public int getHelperType() {
            return helperType;
        }

        public void setHelperType(int helperType) {
            this.helperType = helperType;
        }
    }
}
