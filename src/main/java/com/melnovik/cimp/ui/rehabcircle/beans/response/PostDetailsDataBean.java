package com.melnovik.cimp.ui.rehabcircle.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情数据
 */
public class PostDetailsDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardCid;
    private String cardTitle;
    private String cardContent;
    private List<String> cardImgAccessUrls;
    private long createDatetime;
    private String dispatcherCid;
    private String dispatcherNickname;
    private String dispatcherHeadImg;
    private String cardLabelName;
    private int encourageCount;
    private int isEncourage;
    private int replyCount;
    private String linkUrl;
    private String linkTitle;
    private String linkIcon;
    private List<ReplyListBean> replyList;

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

    public String getDispatcherCid() {
        return dispatcherCid;
    }

    public void setDispatcherCid(String dispatcherCid) {
        this.dispatcherCid = dispatcherCid;
    }

    public String getDispatcherNickname() {
        return dispatcherNickname;
    }

    public void setDispatcherNickname(String dispatcherNickname) {
        this.dispatcherNickname = dispatcherNickname;
    }

    public String getDispatcherHeadImg() {
        return dispatcherHeadImg;
    }

    public void setDispatcherHeadImg(String dispatcherHeadImg) {
        this.dispatcherHeadImg = dispatcherHeadImg;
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

    public int getIsEncourage() {
        return isEncourage;
    }

    public void setIsEncourage(int isEncourage) {
        this.isEncourage = isEncourage;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public static class ReplyListBean implements Serializable {

        private String replyCid;
        private String replyContent;
        private String replyerCid;
        private String replyerNickname;
        private int replyerType;
        private long createDatetime;
        private int oldDataType;
        private String oldDataCid;
        private String oldDataCreaterCid;
        private String oldDataCreaterNickname;
        private int oldDataCreaterType;

        public String getReplyCid() {
            return replyCid;
        }

        public void setReplyCid(String replyCid) {
            this.replyCid = replyCid;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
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

        public long getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(long createDatetime) {
            this.createDatetime = createDatetime;
        }

        public int getOldDataType() {
            return oldDataType;
        }

        public void setOldDataType(int oldDataType) {
            this.oldDataType = oldDataType;
        }

        public String getOldDataCid() {
            return oldDataCid;
        }

        public void setOldDataCid(String oldDataCid) {
            this.oldDataCid = oldDataCid;
        }

        public String getOldDataCreaterCid() {
            return oldDataCreaterCid;
        }

        public void setOldDataCreaterCid(String oldDataCreaterCid) {
            this.oldDataCreaterCid = oldDataCreaterCid;
        }

        public String getOldDataCreaterNickname() {
            return oldDataCreaterNickname;
        }

        public void setOldDataCreaterNickname(String oldDataCreaterNickname) {
            this.oldDataCreaterNickname = oldDataCreaterNickname;
        }

        public int getOldDataCreaterType() {
            return oldDataCreaterType;
        }

        public void setOldDataCreaterType(int oldDataCreaterType) {
            this.oldDataCreaterType = oldDataCreaterType;
        }
    }
}
