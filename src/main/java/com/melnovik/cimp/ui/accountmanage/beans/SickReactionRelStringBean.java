/*
 * Maps one row of the ORMLite table SickReactionRelStringBean, storing reaction relations as one
 * string column next to a generated id.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/************************************************************************************************************************************************
 * 类说明:
 * <p/>就诊反应json
 ************************************************************************************************************************************************/
@DatabaseTable(tableName = "SickReactionRelStringBean")
public class SickReactionRelStringBean {

    /**
     * The database assigns id on insert, and canBeNull=false keeps null out of this column.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    /**
     * No dataType or default is given, so the column type comes from the String field, and a row
     * created without setting it stores null.
     */
    @DatabaseField(columnName = "sickReactionRelList")
    private String sickReactionRelList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSickReactionRelList() {
        return sickReactionRelList;
    }

    public void setSickReactionRelList(String sickReactionRelList) {
        this.sickReactionRelList = sickReactionRelList;
    }

}
