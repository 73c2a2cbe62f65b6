/*
 * Reply to the welcome page image request. resultJson carries the code, the message and a Data
 * object whose single field is the image address.
 */
package com.melnovik.cimp.ui.accountmanage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 欢迎页图片结果
 */
public class WelImgResBean extends BaseResponseBean {

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * data is null when not set, so reading getData().getWelcomePageUrl() needs a null check on
     * resultJson, on data and on the address itself.
     */
    public class ResultJson {
        /** 业务码 */
        private String msgCode;
        /** 业务信息 */
        private String message;
        /** 数据 */
        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * Declared on the outer bean rather than inside ResultJson, and non-static, so Java code
     * builds it as response.new Data().
     */
    public class Data {
        /** 欢迎页图片地址 */
        private String welcomePageUrl;

        public String getWelcomePageUrl() {
            return welcomePageUrl;
        }

        public void setWelcomePageUrl(String welcomePageUrl) {
            this.welcomePageUrl = welcomePageUrl;
        }
    }
}
