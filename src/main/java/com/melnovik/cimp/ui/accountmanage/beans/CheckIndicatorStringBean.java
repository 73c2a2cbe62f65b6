/*
 * ORMLite table row that stores the report indicator data as one JSON string. The database assigns
 * the id.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 报告指标json
 */
@DatabaseTable(tableName = "CheckIndicatorStringBean")
public class CheckIndicatorStringBean {

    /**
     * generatedId makes the database assign this value on insert; no accessor exposes it.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    /** 报告指标json */
    @DatabaseField(columnName = "checkIndicator")
    private String checkIndicator;

    public String getCheckIndicator() {
        return checkIndicator;
    }

    public void setCheckIndicator(String checkIndicator) {
        this.checkIndicator = checkIndicator;
    }
}
