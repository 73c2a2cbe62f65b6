/*
 * Maps one contacts group to a row of the patient_contactsgroup table through ORMLite, and also
 * holds that group's contact list and a selection flag in memory. ORMLite reads and writes each
 * annotated field under the column named in its annotation. The two unannotated fields are not
 * stored, so they must be filled again after any load from the table. The class is Serializable,
 * so a whole group, contacts included, can be serialized.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.List;

/**
 * 通讯录分组及其联系人
 */
@DatabaseTable(tableName = "patient_contactsgroup")
public class WorkContactsData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Local key that ORMLite generates on insert. It is separate from the string groupId column,
     * and a new object keeps 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    @DatabaseField(columnName = "groupName")
    private String groupName;

    @DatabaseField(columnName = "groupType")
    private int groupType;

    @DatabaseField(columnName = "orderNum")
    private int orderNum;

    @DatabaseField(columnName = "deleteFlag")
    private int deleteFlag;

    @DatabaseField(columnName = "total")
    private int total;

    /**
     * Has no DatabaseField annotation, so ORMLite neither writes nor reads it. A group loaded from
     * the table has this list null until a caller sets it.
     */
    private List<WorkContacts> contacts;
    /**
     * Also not persisted. It is false on every newly built or loaded instance and changes only
     * through setSelect.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<WorkContacts> getContacts() {
        return contacts;
    }

    public void setContacts(List<WorkContacts> contacts) {
        this.contacts = contacts;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
