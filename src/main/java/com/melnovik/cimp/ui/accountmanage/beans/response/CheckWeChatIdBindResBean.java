/*
 * Reply to the WeChat id binding check. It nests a business code, a message and a UserInfo payload
 * inside ResultJson under the response bean.
 */
package com.melnovik.cimp.ui.accountmanage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;

/**
 * 微信号绑定验证结果
 */
public class CheckWeChatIdBindResBean extends BaseResponseBean {

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Inner class, so it is created through a response instance. Its shape matches the login,
     * register and password reset replies: data holds the UserInfo from the reply and stays null
     * when none was set.
     */
    public class ResultJson {
        /** 业务码 */
        private String msgCode;
        /** 业务信息 */
        private String message;
        /** 数据 */
        private UserInfo data;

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

        public UserInfo getData() {
            return data;
        }

        public void setData(UserInfo data) {
            this.data = data;
        }
    }
}
