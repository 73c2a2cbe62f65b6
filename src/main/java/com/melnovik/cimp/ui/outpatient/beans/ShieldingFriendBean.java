/*
 * Maps one row of the ORMLite table "shieldingfriend" (a generated id plus a cid and an
 * imUserName) to a serializable object with plain accessors.
 */
package com.melnovik.cimp.ui.outpatient.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 已屏蔽的好友
 */
@DatabaseTable(tableName = "shieldingfriend")
public class ShieldingFriendBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns id on insert, so it is 0 on an unsaved object.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "cid")
    private String cid;

    /**
     * No unique rule is declared on this column, so the same name can appear in several rows.
     */
    @DatabaseField(columnName = "imUserName")
    private String imUserName;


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
}
