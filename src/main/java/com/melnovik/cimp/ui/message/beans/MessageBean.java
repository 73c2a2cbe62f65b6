/*
 * Maps one row of tb_message through ORMLite annotations. Each row holds a generated key, a read
 * flag with its times, a title, type and open type, five content slots, sender and recipient ids,
 * a business payload string, a local time and a push message id. ORMLite reads and writes the
 * fields by column name. MessageDao filters and sorts on loginCid, lookOver, msgTime and
 * pushMsgId, so renaming any of those columnName values breaks its queries.
 */
package com.melnovik.cimp.ui.message.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 类描述：消息实体
 */
@DatabaseTable(tableName = "tb_message")
public class MessageBean implements Serializable {
    private static final long serialVersionUID = 6370739451245856802L;
    /**
     * The database assigns id on insert, and ORMLite writes the new value back into the bean after
     * create. updateMessage finds the row by this id, so the bean must carry the id of a stored
     * row.
     */
    @DatabaseField(canBeNull = false, generatedId = true, columnName = "id")
    private int id;
    /**
     * The field initializer and the column default both make a new message unread.
     * markMessagesLooked and countUnlooked select rows where this column is false.
     */
    @DatabaseField(canBeNull = false, columnName = "lookOver", defaultValue = "false")
    private boolean lookOver = false;
    /**
     * busiIcon, msgTitle and msgType are declared canBeNull=false. An insert with any of them null
     * is rejected by the database, and insertMessage logs the error and returns 0.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "busiIcon")
    private String busiIcon;
    /**
     * Has no column default and starts at 0 in Java. markMessagesLooked sets it to the current
     * epoch milliseconds at the same time as it sets lookOver.
     */
    @DatabaseField(columnName = "lookTime")
    private long lookTime;
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "msgTitle")
    private String msgTitle;
    @DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = "msgType")
    private String msgType;
    @DatabaseField(canBeNull = false, dataType = DataType.INTEGER, columnName = "openType")
    private int openType;
    /**
     * The five content columns are nullable strings with an empty default in the schema. How a
     * message's content is split across them is decided by the code that fills them.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = "msgContent", defaultValue = "")
    private String msgContent;
    @DatabaseField(dataType = DataType.STRING, columnName = "msgContent2", defaultValue = "")
    private String msgContent2;
    @DatabaseField(dataType = DataType.STRING, columnName = "msgContent3", defaultValue = "")
    private String msgContent3;
    @DatabaseField(dataType = DataType.STRING, columnName = "msgContent4", defaultValue = "")
    private String msgContent4;
    @DatabaseField(dataType = DataType.STRING, columnName = "msgContent5", defaultValue = "")
    private String msgContent5;
    @DatabaseField(dataType = DataType.STRING, columnName = "fromCid", defaultValue = "")
    private String fromCid;
    @DatabaseField(dataType = DataType.STRING, columnName = "fromName", defaultValue = "")
    private String fromName;
    /**
     * The primary sort key for queryMessages and queryByPushMsgId: descending, with ties broken by
     * id descending.
     */
    @DatabaseField(dataType = DataType.LONG, columnName = "msgTime")
    private long msgTime;
    @DatabaseField(dataType = DataType.STRING, columnName = "busiData")
    private String busiData;
    /**
     * Scopes every per-user query, count, update and delete in MessageDao. A row stored with the
     * empty default matches no non-empty cid.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = "loginCid", defaultValue = "")
    private String loginCid;
    @DatabaseField(dataType = DataType.STRING, columnName = "toCid", defaultValue = "")
    private String toCid;
    /**
     * Set when the object is constructed. When ORMLite builds a bean to load a row, the stored
     * value then replaces it, so only newly created messages get the current time unless
     * setLocalTime is called.
     */
    @DatabaseField(dataType = DataType.LONG, columnName = "localTime")
    private long localTime = System.currentTimeMillis();
    /**
     * Separate from lookTime. The bulk mark in MessageDao writes lookTime only, so this column
     * changes only through setLookOverTime followed by an insert or update.
     */
    @DatabaseField(dataType = DataType.LONG, columnName = "lookOverTime")
    private long lookOverTime;
    /**
     * queryByPushMsgId searches this column. Nothing enforces uniqueness, so several rows may
     * share one value.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = "pushMsgId")
    private String pushMsgId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isLookOver() {
        return lookOver;
    }

    public String getMsgContent2() {
        return msgContent2;
    }

    public void setMsgContent2(String msgContent2) {
        this.msgContent2 = msgContent2;
    }

    public void setLookOver(boolean lookOver) {
        this.lookOver = lookOver;
    }

    public String getMsgContent3() {
        return msgContent3;
    }

    public void setMsgContent3(String msgContent3) {
        this.msgContent3 = msgContent3;
    }

    public long getLookTime() {
        return lookTime;
    }

    public void setLookTime(long lookTime) {
        this.lookTime = lookTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getFromCid() {
        return fromCid;
    }

    public void setFromCid(String fromCid) {
        this.fromCid = fromCid;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getLoginCid() {
        return loginCid;
    }

    public void setLoginCid(String loginCid) {
        this.loginCid = loginCid;
    }

    public String getToCid() {
        return toCid;
    }

    public void setToCid(String toCid) {
        this.toCid = toCid;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public long getLookOverTime() {
        return lookOverTime;
    }

    public void setLookOverTime(long lookOverTime) {
        this.lookOverTime = lookOverTime;
    }

    public String getBusiData() {
        return busiData;
    }

    public void setBusiData(String busiData) {
        this.busiData = busiData;
    }

    public String getBusiIcon() {
        return busiIcon;
    }

    public void setBusiIcon(String busiIcon) {
        this.busiIcon = busiIcon;
    }

    public String getPushMsgId() {
        return pushMsgId;
    }

    public void setPushMsgId(String pushMsgId) {
        this.pushMsgId = pushMsgId;
    }

    public String getMsgContent5() {
        return msgContent5;
    }

    public void setMsgContent5(String msgContent5) {
        this.msgContent5 = msgContent5;
    }

    public String getMsgContent4() {
        return msgContent4;
    }

    public void setMsgContent4(String msgContent4) {
        this.msgContent4 = msgContent4;
    }
}
