/*
 * ORMLite-mapped entity for the local applynotice table, with one row per friend-request notice.
 * Each annotated field is a column of the same name, and the getters and setters let data-access
 * code fill and read rows. Because the class is Serializable, an instance can also be put into an
 * Intent or Bundle extra.
 */
package com.melnovik.cimp.ui.outpatient.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 好友申请通知
 */
@DatabaseTable(tableName = "applynotice")
public class ApplyNotice implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible as long as the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database generates this on insert. A new object keeps 0 until then, and ORMLite uses
     * this value as the key for updates and deletes.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "cid")
    private String cid;

    @DatabaseField(columnName = "imUserName")
    private String imUserName;

    @DatabaseField(columnName = "applyCid")
    private String applyCid;

    @DatabaseField(columnName = "currentCid")
    private String currentCid;

    /**
     * Declared as Integer, so this column can hold null; the int fields below default to 0 on a
     * new object and can never be null.
     */
    @DatabaseField(columnName = "accountType")
    private Integer accountType;

    @DatabaseField(columnName = "userName")
    private String userName;

    @DatabaseField(columnName = "photo")
    private String photo;

    @DatabaseField(columnName = "hospital")
    private String hospital;

    @DatabaseField(columnName = "office")
    private String office;

    @DatabaseField(columnName = "period")
    private String period;

    @DatabaseField(columnName = "sickKindName")
    private String sickKindName;

    /**
     * Stored as a plain int; the values it holds are whatever the writing code sets, since nothing
     * in this class restricts them.
     */
    @DatabaseField(columnName = "pubState")
    private int pubState;

    @DatabaseField(columnName = "isProcess")
    private int isProcess;

    @DatabaseField(columnName = "isReader")
    private int isReader;

    /**
     * Stored as a string column, so any SQL ordering on it compares text rather than numbers.
     */
    @DatabaseField(columnName = "timestamp")
    private String timestamp;

    /** 处理或阅读的时间，由 ApplyNoticeDao 的更新语句写入 */
    @DatabaseField(columnName = "updatetime")
    private String updatetime;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getApplyCid() {
        return applyCid;
    }

    public void setApplyCid(String applyCid) {
        this.applyCid = applyCid;
    }

    public String getCurrentCid() {
        return currentCid;
    }

    public void setCurrentCid(String currentCid) {
        this.currentCid = currentCid;
    }

    /**
     * The return value may be null, so unboxing it into an int without a check throws.
     */
    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSickKindName() {
        return sickKindName;
    }

    public void setSickKindName(String sickKindName) {
        this.sickKindName = sickKindName;
    }

    public int getPubState() {
        return pubState;
    }

    public void setPubState(int pubState) {
        this.pubState = pubState;
    }

    public int getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(int isProcess) {
        this.isProcess = isProcess;
    }

    public int getIsReader() {
        return isReader;
    }

    public void setIsReader(int isReader) {
        this.isReader = isReader;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Stored exactly as given; no format check is applied.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
