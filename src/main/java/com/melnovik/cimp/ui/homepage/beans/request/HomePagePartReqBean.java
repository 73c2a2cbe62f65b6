package com.melnovik.cimp.ui.homepage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 首页配置请求参数类
 */
public class HomePagePartReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {
        private String firstColumnCid;
        private String sicknessCid;
        private String accountCid;
        private int accountType;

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
    }
}
