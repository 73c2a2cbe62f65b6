/*
 * Holds the server's answer to a report: a resultJson block with a message code, a message and a
 * data field, set and read through plain getters and setters.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 举报ResponseBean
 */
public class AddReportResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setResultJson is called.
     */
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it can be created without an outer bean, unlike the request payloads; data
     * here is a single String rather than an object.
     */
    public static class ResultJsonBean {

        private String msgCode;
        private String message;
        private String data;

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

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
