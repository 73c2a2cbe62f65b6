/*
 * Wraps the reply to submitting follow-up check results, as a ResultJson holding msgCode, message
 * and a plain String data, all null until set.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 提交复查结果的返回
 */
public class ReviewResultSubmitBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Unlike the typed envelopes in the document, this ResultJson does not implement Serializable,
     * and its payload is a raw String.
     */
    public static class ResultJson {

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
