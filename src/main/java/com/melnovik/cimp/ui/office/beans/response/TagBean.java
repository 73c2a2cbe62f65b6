/*
 * Response model for the review and complaint tag lookup. ResultJson holds the status code and
 * message plus a Data object, and Data keeps the returned Tag items in two separate lists, one
 * positive and one negative. Reading tags goes from resultJson to data to either list, and each
 * step is null until it has been set.
 */
package com.melnovik.cimp.ui.office.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import com.melnovik.cimp.ui.office.beans.Tag;

import java.util.List;
/**
 * 评价与投诉标签的返回
 */
public class TagBean extends BaseResponseBean {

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
        private Data data;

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * Data is nested directly in TagBean, not in ResultJson, so code elsewhere refers to it as
     * TagBean.Data when building or reading it.
     */
    public static class Data {

        /**
         * The two lists are independent, so either can be null or empty while the other holds
         * tags.
         */
        private List<Tag> niceTagList;
        private List<Tag> badTagList;

        public List<Tag> getNiceTagList() {
            return niceTagList;
        }

        public void setNiceTagList(List<Tag> niceTagList) {
            this.niceTagList = niceTagList;
        }

        public List<Tag> getBadTagList() {
            return badTagList;
        }

        public void setBadTagList(List<Tag> badTagList) {
            this.badTagList = badTagList;
        }
    }
}
