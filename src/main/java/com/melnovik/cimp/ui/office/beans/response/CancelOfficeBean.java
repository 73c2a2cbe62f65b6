/*
 * Holds the reply to cancelling an invitation: one ResultJson with msgCode and message and no data
 * payload.
 */
package com.melnovik.cimp.ui.office.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 取消预邀的返回
 */
public class CancelOfficeBean extends BaseResponseBean {

    /**
     * Matters only for Java serialization, which applies if BaseResponseBean makes this class
     * Serializable.
     */
    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Both strings start null.
     */
    public static class ResultJson {

        private String msgCode;
        private String message;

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
    }
}
