package com.melnovik.cimp.ui.rehabcircle.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子列表数据
 */
public class PostListDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int totalCount;
    private List<CardListInfoBean> cardListInfo;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CardListInfoBean> getCardListInfo() {
        return cardListInfo;
    }

    public void setCardListInfo(List<CardListInfoBean> cardListInfo) {
        this.cardListInfo = cardListInfo;
    }

    public static class CardListInfoBean implements Serializable {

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
    }
}
