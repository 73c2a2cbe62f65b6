/*
 * Carries the reset-password request: an account, a new password and a verification code sit in
 * the nested JsonData, which the outer bean holds and exposes through its getter and setter.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 重置密码
 */
public class ForgetPwdReqBean extends BaseRequestBean {

    /**
     * Stays null until setJsonData is called; nothing in this class creates it.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner class, not a static one, so building it needs an enclosing request
     * object, as in reqBean.new JsonData().
     */
    public class JsonData {
        /** 帐号 */
        private String account;
        /** 新密码(MD5) */
        private String passwd;
        /** 验证码 */
        private String verifyCode;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPasswd() {
            return passwd;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
