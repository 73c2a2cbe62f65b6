/*
 * A Serializable carrier for one post's cid, title, content and poster nickname, plus a
 * consultation cid; it holds only getters and setters.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.response;

import java.io.Serializable;

/**
 * 康复圈帖子（打开详情、举报时传递）
 */
public class CardPostBean implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable after compatible changes; every
     * field is a String and serializes by the default mechanism.
     */
    private static final long serialVersionUID = 1L;

    // 帖子cid
    private String cardCid;
    // 帖子标题
    private String cardTitle;
    // 帖子内容
    private String cardContent;
    // 发帖人昵称
    private String dispatcherNickname;
    // 咨询cid
    private String consultCid;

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

    public String getDispatcherNickname() {
        return dispatcherNickname;
    }

    public void setDispatcherNickname(String dispatcherNickname) {
        this.dispatcherNickname = dispatcherNickname;
    }

    public String getConsultCid() {
        return consultCid;
    }

    /**
     * Sits beside the post fields, so one object can carry both a post and a consultation
     * reference; it stays null unless set.
     */
    public void setConsultCid(String consultCid) {
        this.consultCid = consultCid;
    }
}
