/*
 * Carries a phone-number change: the nested JsonData holds the new phone, the user's cid and the
 * SMS code, and the outer bean, built with no arguments, carries it.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 修改手机号请求参数
 */
public class UpdatePhoneReqBean extends BaseRequestBean {

    /**
     * Stays null until setJsonData is called.
     */
    private JsonData jsonData;

    public UpdatePhoneReqBean() {
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner class, not a static one, so it needs an enclosing UpdatePhoneReqBean;
     * the code field is named secityCode, and that is the name its accessors use.
     */
    public class JsonData {
        /** 新手机号 */
        private String phone;
        /** 用户cid */
        private String accountCid;
        /** 短信验证码 */
        private String secityCode;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public String getSecityCode() {
            return secityCode;
        }

        public void setSecityCode(String secityCode) {
            this.secityCode = secityCode;
        }
    }
}
