/*
 * Reply to a verification code request. The business code and message are nested in ResultJson,
 * with no data payload.
 */
package com.melnovik.cimp.ui.accountmanage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 获取验证码结果
 */
public class GetVerifyCodeResBean extends BaseResponseBean {

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Inner class bound to an enclosing response. msgCode and message stay null until set, so
     * callers should check msgCode for null before using it.
     */
    public class ResultJson {
        /** 业务码 */
        private String msgCode;
        /** 业务信息 */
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
