/*
 * Plain holder for the account, password and verification code sent when registering; each field
 * is null until its setter runs.
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

/**
 * 注册请求数据
 */
public class JsonDataReqBean {

    /** 帐号 */
    private String account;
    /** 密码(MD5) */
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

    /**
     * Stores the value exactly as given; no hashing happens in this class.
     */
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
