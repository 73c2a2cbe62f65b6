/*
 * Holds the live-stream watch-status reply. The bean wraps a ResultJsonBean whose data is one
 * DataBean with a single html string. Callers read it as getResultJson().getData().getHtml(), and
 * either of the first two steps returns null when that part was never set.
 */
package com.melnovik.cimp.ui.homepage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 直播观看状态返回结果类
 */
public class WatchStatusResBean extends BaseResponseBean {
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJsonBean {
        private String msgCode;
        private String message;
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * Stored as a plain string; nothing here builds or checks it.
             */
            private String html;//观看页地址

            public String getHtml() {
                return html;
            }

            public void setHtml(String html) {
                this.html = html;
            }
        }
    }
}
