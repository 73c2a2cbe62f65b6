/*
 * Holds the server's answer for the user's likes: a ResultJsonBean wrapper with a message code, a
 * message and a list of DataBean entries. Each entry names one user who gave a like, by cid, name,
 * head image URL and a user type code.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.List;

/**
 * 我的赞ResponseBean
 */
public class ComeOnListResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setResultJson is called; check it before reading the list.
     */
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
        /**
         * Null until set; iteration has to check for null first, and an empty list means no likes.
         */
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Static nested and Serializable, so a single entry can be stored or passed on without its
         * wrapper or an outer instance.
         */
        public static class DataBean implements java.io.Serializable {

            private String encouragerCid;
            private String encouragerName;
            private String encouragerHeadUrl;
            /**
             * Int code whose values are not listed in this class; it stays 0 if never set.
             */
            private int encouragerType;

            public String getEncouragerCid() {
                return encouragerCid;
            }

            public void setEncouragerCid(String encouragerCid) {
                this.encouragerCid = encouragerCid;
            }

            public String getEncouragerName() {
                return encouragerName;
            }

            public void setEncouragerName(String encouragerName) {
                this.encouragerName = encouragerName;
            }

            public String getEncouragerHeadUrl() {
                return encouragerHeadUrl;
            }

            public void setEncouragerHeadUrl(String encouragerHeadUrl) {
                this.encouragerHeadUrl = encouragerHeadUrl;
            }

            public int getEncouragerType() {
                return encouragerType;
            }

            public void setEncouragerType(int encouragerType) {
                this.encouragerType = encouragerType;
            }
        }
    }
}
