/*
 * Holds the reply to a laser-message request. The outer bean wraps one ResultJson with just
 * msgCode and message. No data payload is declared, so only those two strings are kept.
 */
package com.melnovik.cimp.ui.homepage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 镭射消息返回结果类
 */
public class LaserMsgRespBean extends BaseResponseBean {
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested class. A new instance has both strings null.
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
