/*
 * Login request that sends its content as jsonData on top of the common BaseRequestBean fields.
 * JsonData is an inner class, so it is created from a bean instance, as in reqBean.new JsonData().
 * Fields left unset stay null; the bind flow sets account, verifyCode and webchatUnionId but not
 * passwd.
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 帐号密码登录(可带微信号绑定)
 */
public class BindAccountLoginReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so it needs an enclosing request bean to exist.
     */
    public class JsonData {
        /** 帐号 */
        private String account;
        /** 密码(MD5) */
        private String passwd;
        /** 微信unionid */
        private String webchatUnionId;
        /** 验证码(绑定时) */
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

        public String getWebchatUnionId() {
            return webchatUnionId;
        }

        public void setWebchatUnionId(String webchatUnionId) {
            this.webchatUnionId = webchatUnionId;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
