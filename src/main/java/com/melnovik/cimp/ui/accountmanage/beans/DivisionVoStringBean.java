/*
 * ORMLite table row that keeps the whole administrative division list as one JSON string, with an
 * id generated by the database.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 行政区划json
 */
@DatabaseTable(tableName = "DivisionVoStringBean")
public class DivisionVoStringBean {

    /**
     * Assigned by the database on insert; no getter reads it back.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    /** 行政区划json */
    @DatabaseField(columnName = "divisionVoList")
    private String divisionVoList;

    public String getDivisionVoList() {
        return divisionVoList;
    }

    public void setDivisionVoList(String divisionVoList) {
        this.divisionVoList = divisionVoList;
    }
}
