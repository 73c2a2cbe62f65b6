/*
 * Maps a contact, either a doctor or a fellow patient, to the ORMLite table patient_contacts; each
 * field marked with DatabaseField is a column. Two extra flags, select and canSelect, live only in
 * memory and are never stored. Equality and hashing use imuserName alone, so two instances with
 * the same IM user name count as one contact even if their ids or other fields differ.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 通讯录联系人（医生或病友）
 */
@DatabaseTable(tableName = "patient_contacts")
public class WorkContacts implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ORMLite assigns this on insert, so an object that has never been stored keeps 0; equals and
     * hashCode ignore it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "cid")
    private String cid;

    /**
     * The Java field is imuserName, but the column is imUserName, with a capital U; queries by
     * column name must use the column spelling. This value is the identity key for equals and
     * hashCode.
     */
    @DatabaseField(columnName = "imUserName")
    private String imuserName;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    /**
     * This int and isFriend are plain int columns with no constants here; each reads 0 when unset.
     */
    @DatabaseField(columnName = "accountType")
    private int accountType;

    @DatabaseField(columnName = "isFriend")
    private int isFriend;

    @DatabaseField(columnName = "userName")
    private String userName;

    @DatabaseField(columnName = "euserName")
    private String euserName;

    @DatabaseField(columnName = "shortName")
    private String shortName;

    @DatabaseField(columnName = "photo")
    private String photo;

    @DatabaseField(columnName = "hospital")
    private String hospital;

    @DatabaseField(columnName = "level")
    private String level;

    @DatabaseField(columnName = "office")
    private String office;

    @DatabaseField(columnName = "sickKindCid")
    private String sickKindCid;

    @DatabaseField(columnName = "sickKindName")
    private String sickKindName;

    @DatabaseField(columnName = "stage")
    private String stage;

    /**
     * Plain int column that reads 0 when unset.
     */
    @DatabaseField(columnName = "pubState")
    private int pubState;

    /**
     * Not a column, so it is never saved and starts false on each new instance, including each one
     * read from the table.
     */
    private boolean select;
    /**
     * Not a column; this initializer makes each new instance start selectable until
     * setCanSelect(false) is called.
     */
    private boolean canSelect = true;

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

    public String getImuserName() {
        return imuserName;
    }

    public void setImuserName(String imuserName) {
        this.imuserName = imuserName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEuserName() {
        return euserName;
    }

    public void setEuserName(String euserName) {
        this.euserName = euserName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getSickKindCid() {
        return sickKindCid;
    }

    public void setSickKindCid(String sickKindCid) {
        this.sickKindCid = sickKindCid;
    }

    public String getSickKindName() {
        return sickKindName;
    }

    public void setSickKindName(String sickKindName) {
        this.sickKindName = sickKindName;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getPubState() {
        return pubState;
    }

    public void setPubState(int pubState) {
        this.pubState = pubState;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * 同一im用户名即同一联系人（群设置页以removeAll移除删除页返回的成员副本）
     */
    @Override
    public boolean equals(Object o) {
        // Returns true for the same reference, or when both imuserName values are non-null and
        // equal. Example: two objects with imuserName "a" and ids 3 and 7 are equal. An object
        // whose imuserName is null equals only itself, which keeps the relation symmetric.
        return o == this || (o instanceof WorkContacts && imuserName != null && imuserName.equals(((WorkContacts) o).imuserName));
    }

    @Override
    public int hashCode() {
        // Matches equals: objects with the same non-null imuserName get the same hash, and a null
        // name falls back to the identity hash, so such objects collide only with themselves.
        // Don't change imuserName while the object sits in a hash-based collection, because its
        // hash would change and the collection would no longer find it.
        return imuserName == null ? System.identityHashCode(this) : imuserName.hashCode();
    }
}
