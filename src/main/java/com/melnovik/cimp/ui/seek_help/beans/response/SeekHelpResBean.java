/*
 * Result of a help request. The nested ResultJson, held in resultJson, carries a msgCode string
 * and a readable message.
 */
package com.melnovik.cimp.ui.seek_help.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 向助手求助返回结果类
 */
public class SeekHelpResBean extends BaseResponseBean {
    /**
     * Null until setResultJson is called, so readers should check it before reading msgCode or
     * message.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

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
