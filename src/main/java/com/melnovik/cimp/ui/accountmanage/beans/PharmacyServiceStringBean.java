/*
 * Maps one row of the ORMLite table PharmacyServiceStringBean, holding the service tags as a
 * single string column next to a generated key.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/************************************************************************************************************************************************
 * 类说明:
 * <p/>服务标签
 ************************************************************************************************************************************************/
@DatabaseTable(tableName = "PharmacyServiceStringBean")
public class PharmacyServiceStringBean {
    /**
     * With generatedId the database assigns the key when a row is created, and ORMLite writes it
     * back into this field, so a new object can leave id at 0.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    /**
     * defaultValue gives the column an empty-string default in the table definition.
     */
    @DatabaseField(columnName = "pharmacyServiceTags", dataType = DataType.STRING, defaultValue = "")
    private String pharmacyServiceTags;

    public String getPharmacyServiceTags() {
        return pharmacyServiceTags;
    }

    public void setPharmacyServiceTags(String pharmacyServiceTags) {
        this.pharmacyServiceTags = pharmacyServiceTags;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
