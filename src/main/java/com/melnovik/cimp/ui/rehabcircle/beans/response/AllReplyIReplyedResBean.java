/*
 * Holds the server's answer for the replies the user has sent, using the same code, message and
 * data wrapper as the list of received replies.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.List;

/**
 * 我发出的回复ResponseBean（条目同收到的回复）
 */
public class AllReplyIReplyedResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Its own wrapper type, distinct from AllReplyIReceivedResBean.ResultJsonBean, so the two
     * wrappers cannot be assigned to each other even though their fields match.
     */
    public static class ResultJsonBean {

        private String msgCode;
        private String message;
        /**
         * Entries reuse AllReplyIReceivedResBean.ResultJsonBean.DataBean, so any field added to or
         * removed from that class changes how both reply lists are read.
         */
        private List<AllReplyIReceivedResBean.ResultJsonBean.DataBean> data;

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

        public List<AllReplyIReceivedResBean.ResultJsonBean.DataBean> getData() {
            return data;
        }

        public void setData(List<AllReplyIReceivedResBean.ResultJsonBean.DataBean> data) {
            this.data = data;
        }
    }
}
