/*
 * Request for code-based quick login. The account and verification code sit in a nested JsonData
 * that the request holds alongside whatever BaseRequestBean adds.
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 验证码快速登录
 */
public class QuicklyLoginReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner (non-static) class, so Java code must create it through a request instance, as
     * request.new JsonData(), before passing it to setJsonData.
     */
    public class JsonData {
        /** 帐号 */
        private String account;
        /** 验证码 */
        private String verifyCode;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
