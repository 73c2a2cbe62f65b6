/*
 * One reply in a consultation's thread, as held in ConsultDetailsData.replyList: the reply's cid,
 * text and time, and the replier's cid, name, head image URL and type.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.response;

import java.io.Serializable;

/**
 * 咨询的回复
 */
public class ConsultDetailsReplylist implements Serializable {

    /**
     * Fixed version id, so this object stays readable when it is serialized as part of a
     * ConsultDetailsData.
     */
    private static final long serialVersionUID = 1L;

    private String replyCid;
    private String replyContent;
    /**
     * Held as a plain long; nothing in this class converts it to a date.
     */
    private long replyTime;
    private String replyerCid;
    private String replyerName;
    private String replyerHeadUrl;
    /**
     * Int code whose values are not listed in this class; it stays 0 if never set.
     */
    private int replyerType;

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

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyerCid() {
        return replyerCid;
    }

    public void setReplyerCid(String replyerCid) {
        this.replyerCid = replyerCid;
    }

    public String getReplyerName() {
        return replyerName;
    }

    public void setReplyerName(String replyerName) {
        this.replyerName = replyerName;
    }

    public String getReplyerHeadUrl() {
        return replyerHeadUrl;
    }

    public void setReplyerHeadUrl(String replyerHeadUrl) {
        this.replyerHeadUrl = replyerHeadUrl;
    }

    public int getReplyerType() {
        return replyerType;
    }

    public void setReplyerType(int replyerType) {
        this.replyerType = replyerType;
    }
}
