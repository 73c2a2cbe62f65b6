package com.melnovik.cimp.ui.rehabcircle.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 帖子详情ResponseBean
 */
public class PostDetailsResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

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
        private PostDetailsDataBean data;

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

        public PostDetailsDataBean getData() {
            return data;
        }

        public void setData(PostDetailsDataBean data) {
            this.data = data;
        }
    }
}
