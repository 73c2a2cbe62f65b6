/*
 * Holds the reply to a points request: ResultJson carries the message code, the message and an
 * IntegralBean with the total and the records.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 积分明细返回参数
 */
public class IntegralResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * ResultJson is static, so it is created without an outer response object.
     */
    public static class ResultJson {

        private String msgCode;
        private String message;
        /**
         * A single IntegralBean and not a list; it is null until setData is called.
         */
        private IntegralBean data;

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

        public IntegralBean getData() {
            return data;
        }

        public void setData(IntegralBean data) {
            this.data = data;
        }
    }
}
