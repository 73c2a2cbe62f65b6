/*
 * Maps one row of the ORMLite table "contactsgroup" to an object that can also be passed whole
 * through Java serialization. The getters and setters only read and write its four columns and add
 * no logic.
 */
package com.melnovik.cimp.ui.outpatient.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 联系人分组
 */
@DatabaseTable(tableName = "contactsgroup")
public class ContactsGroupBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns id when the row is inserted, so an object that has not been saved yet
     * holds 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    @DatabaseField(columnName = "groupName")
    private String groupName;

    @DatabaseField(columnName = "orderNum")
    private int orderNum;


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

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
