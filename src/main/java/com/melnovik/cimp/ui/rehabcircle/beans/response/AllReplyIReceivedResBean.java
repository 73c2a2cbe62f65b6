/*
 * Holds the server's answer for the replies the user has received: a ResultJsonBean wrapper with a
 * message code, a message and a list of DataBean entries. Each entry pairs one reply (its cid,
 * text, time, the replier's cid, nickname, head image URL and type) with the post it belongs to
 * (cid, title, text, image URL, link icon and year). AllReplyIReplyedResBean reuses the same
 * DataBean, so this class defines the entry shape for both reply lists.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.List;

/**
 * 我收到的回复ResponseBean
 */
public class AllReplyIReceivedResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setResultJson is called; it has to be checked before its code, message or list
     * are read.
     */
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it needs no outer instance.
     */
    public static class ResultJsonBean {

        private String msgCode;
        private String message;
        /**
         * Null until set; code that iterates it has to check for null first, and an empty list
         * means no entries.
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
         * Static nested and Serializable, so one entry can be stored or passed on by itself, apart
         * from its wrapper.
         */
        public static class DataBean implements java.io.Serializable {

            /**
             * Identifies the reply itself, while cardCid below identifies the post it was made on.
             */
            private String replyCid;
            /**
             * The card fields follow the names of CardPostBean, where a card is a post of the
             * rehab circle.
             */
            private String cardCid;
            private String cardTitle;
            private String cardContent;
            private String cardImgAccessUrl;
            private String linkIcon;
            private String cardYear;
            /**
             * Int status code whose values are not listed in this class; it stays 0 if never set.
             */
            private int dataStatus;
            private String replyContent;
            /**
             * Held as a plain long; nothing in this class converts it to a date, so formatting
             * happens wherever it is shown.
             */
            private long replyDatetime;
            private String replyHeadUrl;
            /**
             * Int code whose values are not listed here; 0 if never set.
             */
            private int replyType;
            private String replyerCid;
            private String replyerNickname;
            /**
             * Int code for the kind of user who replied; its values are not listed in this class,
             * and it is 0 if never set.
             */
            private int replyerType;

            public String getReplyCid() {
                return replyCid;
            }

            public void setReplyCid(String replyCid) {
                this.replyCid = replyCid;
            }

            public String getCardCid() {
                return cardCid;
            }

            public void setCardCid(String cardCid) {
                this.cardCid = cardCid;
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

            public String getCardImgAccessUrl() {
                return cardImgAccessUrl;
            }

            public void setCardImgAccessUrl(String cardImgAccessUrl) {
                this.cardImgAccessUrl = cardImgAccessUrl;
            }

            public String getLinkIcon() {
                return linkIcon;
            }

            public void setLinkIcon(String linkIcon) {
                this.linkIcon = linkIcon;
            }

            public String getCardYear() {
                return cardYear;
            }

            public void setCardYear(String cardYear) {
                this.cardYear = cardYear;
            }

            public int getDataStatus() {
                return dataStatus;
            }

            public void setDataStatus(int dataStatus) {
                this.dataStatus = dataStatus;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public long getReplyDatetime() {
                return replyDatetime;
            }

            public void setReplyDatetime(long replyDatetime) {
                this.replyDatetime = replyDatetime;
            }

            public String getReplyHeadUrl() {
                return replyHeadUrl;
            }

            public void setReplyHeadUrl(String replyHeadUrl) {
                this.replyHeadUrl = replyHeadUrl;
            }

            public int getReplyType() {
                return replyType;
            }

            public void setReplyType(int replyType) {
                this.replyType = replyType;
            }

            public String getReplyerCid() {
                return replyerCid;
            }

            public void setReplyerCid(String replyerCid) {
                this.replyerCid = replyerCid;
            }

            public String getReplyerNickname() {
                return replyerNickname;
            }

            public void setReplyerNickname(String replyerNickname) {
                this.replyerNickname = replyerNickname;
            }

            public int getReplyerType() {
                return replyerType;
            }

            public void setReplyerType(int replyerType) {
                this.replyerType = replyerType;
            }
        }
    }
}
