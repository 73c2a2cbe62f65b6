/*
 * Request for checking whether a WeChat unionid is already bound to an account. It sends an
 * account type and the unionid inside jsonData.
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 验证微信号是否已绑定帐号
 */
public class CheckWeChatIdBindReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested class, so it can be built without an outer bean. accountType is an int and
     * defaults to 0 when not set.
     */
    public static class JsonData {
        /** 帐号类型 */
        private int accountType;
        /** 微信unionid */
        private String webchatUnionId;

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getWebchatUnionId() {
            return webchatUnionId;
        }

        public void setWebchatUnionId(String webchatUnionId) {
            this.webchatUnionId = webchatUnionId;
        }
    }
}
