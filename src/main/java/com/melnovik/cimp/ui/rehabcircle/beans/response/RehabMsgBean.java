package com.melnovik.cimp.ui.rehabcircle.beans.response;

import java.io.Serializable;

/**
 * 康复圈消息
 */
public class RehabMsgBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String replyCid;
    private String replyContent;
    private long replyDatetime;
    private String replyerCid;
    private String replyerNickname;
    private String replyerHeadImg;
    private String oldCardCid;
    private String oldDataContent;
    private String oldDataType;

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

    public long getReplyDatetime() {
        return replyDatetime;
    }

    public void setReplyDatetime(long replyDatetime) {
        this.replyDatetime = replyDatetime;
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

    public String getReplyerHeadImg() {
        return replyerHeadImg;
    }

    public void setReplyerHeadImg(String replyerHeadImg) {
        this.replyerHeadImg = replyerHeadImg;
    }

    public String getOldCardCid() {
        return oldCardCid;
    }

    public void setOldCardCid(String oldCardCid) {
        this.oldCardCid = oldCardCid;
    }

    public String getOldDataContent() {
        return oldDataContent;
    }

    public void setOldDataContent(String oldDataContent) {
        this.oldDataContent = oldDataContent;
    }

    public String getOldDataType() {
        return oldDataType;
    }

    public void setOldDataType(String oldDataType) {
        this.oldDataType = oldDataType;
    }
}
