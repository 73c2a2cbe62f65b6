/*
 * Body for the login check: the caller fills account, accountType, appCode and digestRole, and
 * CheckServerUtil overwrites ts, imeiuuid and digest before every send.
 */
package com.melnovik.common.network.checkserver;

/**
 * 服务器校验请求；digestRole只参与摘要，不上传
 */
public class CheckServerReqBean {
    private String account;
    /**
     * Sent as a number and 0 unless set.
     */
    private int accountType;
    private String appCode;
    private String ts;
    private String imeiuuid;
    private String digest;
    /**
     * Transient, so Gson leaves it out of the uploaded JSON, yet it is the last part of the digest
     * input.
     */
    private transient String digestRole;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getImeiuuid() {
        return imeiuuid;
    }

    public void setImeiuuid(String imeiuuid) {
        this.imeiuuid = imeiuuid;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDigestRole() {
        return digestRole;
    }

    public void setDigestRole(String digestRole) {
        this.digestRole = digestRole;
    }
}
