/*
 * Request parameters for binding or unbinding a WeChat account. The outer bean carries one
 * JsonDataBean holding the account, its type, the WeChat openId and the operation code described
 * in the field comments.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 微信账号绑定请求参数
 */
public class AccountNumberReqBean extends BaseRequestBean {

    private JsonDataBean jsonData;

    /**
     * Takes no Context and calls the no-argument BaseRequestBean constructor, unlike the other
     * request beans here, which pass a Context to super.
     */
    public AccountNumberReqBean() {
    }

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing bean, for example req.new
     * JsonDataBean(). Its int fields default to 0 until set.
     */
    public class JsonDataBean {
        /** 账号 */
        private String account;
        /** 账号类型 2患者 */
        private int accountType;
        /** 微信openId */
        private String webchatOpenId;
        /** 1绑定 2解绑 */
        private int operateType;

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

        public String getWebchatOpenId() {
            return webchatOpenId;
        }

        public void setWebchatOpenId(String webchatOpenId) {
            this.webchatOpenId = webchatOpenId;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }
    }
}
