/*
 * Request for an SMS verify code that carries the phone number and a business code inside an inner
 * JsonData.
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 获取短信验证码
 */
public class GetVerifyCodeReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner class created as reqBean.new JsonData(); BindAccountActivity fills bizCode with
     * "user_register".
     */
    public class JsonData {
        /** 手机号 */
        private String cellPhone;
        /** 业务类型 */
        private String bizCode;

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }
    }
}
