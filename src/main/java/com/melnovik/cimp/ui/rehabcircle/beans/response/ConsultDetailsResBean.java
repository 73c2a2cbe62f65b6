/*
 * Wraps the server's answer to a consultation detail request: a ResultJson with a message code, a
 * message and a ConsultDetailsData object.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 咨询详情ResponseBean
 */
public class ConsultDetailsResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setResultJson is called.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it can be created without an outer instance.
     */
    public static class ResultJson {

        private String msgCode;
        private String message;
        /**
         * Null until set; the detail fields themselves live in ConsultDetailsData, so this wrapper
         * does not change when they do.
         */
        private ConsultDetailsData data;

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

        public ConsultDetailsData getData() {
            return data;
        }

        public void setData(ConsultDetailsData data) {
            this.data = data;
        }
    }
}
