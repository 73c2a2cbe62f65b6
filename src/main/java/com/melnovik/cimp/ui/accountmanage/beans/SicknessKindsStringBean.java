/*
 * Maps the ORMLite table sicknessKindsStringBean, keeping a string in one column named
 * sicknessKindList. Unlike the other string-holding tables here, it declares no id field.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/************************************************************************************************************************************************
 * 类说明:
 * <p/>病种的Json
 ************************************************************************************************************************************************/
@DatabaseTable(tableName = "sicknessKindsStringBean")
public class SicknessKindsStringBean implements Serializable {
    /**
     * Fixed version number for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    @DatabaseField(columnName = "sicknessKindList")
    private String sicknessKindList;

    public String getSicknessKindList() {
        return sicknessKindList;
    }

    public void setSicknessKindList(String sicknessKindList) {
        this.sicknessKindList = sicknessKindList;
    }


}
