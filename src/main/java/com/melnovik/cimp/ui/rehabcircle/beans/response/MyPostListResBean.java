package com.melnovik.cimp.ui.rehabcircle.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.List;

/**
 * 我的帖子ResponseBean
 */
public class MyPostListResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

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

        public static class DataBean implements java.io.Serializable {

            private String cardCid;
            private String cardYear;
            private String cardTitle;
            private String cardContent;
            private List<String> cardImgAccessUrls;
            private long createDatetime;
            private String cardLabelName;
            private int encourageCount;
            private int replyCount;

            public String getCardCid() {
                return cardCid;
            }

            public void setCardCid(String cardCid) {
                this.cardCid = cardCid;
            }

            public String getCardYear() {
                return cardYear;
            }

            public void setCardYear(String cardYear) {
                this.cardYear = cardYear;
            }

            public String getCardTitle() {
                return cardTitle;
            }

            public void setCardTitle(String cardTitle) {
                this.cardTitle = cardTitle;
            }

            public String getCardContent() {
                return cardContent;
            }

            public void setCardContent(String cardContent) {
                this.cardContent = cardContent;
            }

            public List<String> getCardImgAccessUrls() {
                return cardImgAccessUrls;
            }

            public void setCardImgAccessUrls(List<String> cardImgAccessUrls) {
                this.cardImgAccessUrls = cardImgAccessUrls;
            }

            public long getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(long createDatetime) {
                this.createDatetime = createDatetime;
            }

            public String getCardLabelName() {
                return cardLabelName;
            }

            public void setCardLabelName(String cardLabelName) {
                this.cardLabelName = cardLabelName;
            }

            public int getEncourageCount() {
                return encourageCount;
            }

            public void setEncourageCount(int encourageCount) {
                this.encourageCount = encourageCount;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }
        }
    }
}
