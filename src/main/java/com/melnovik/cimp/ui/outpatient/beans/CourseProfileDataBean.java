/*
 * Maps one row of the ORMLite table "course_profile" (a generated id, a patientCid and one
 * personalHistorys string) to a serializable object with plain accessors.
 */
package com.melnovik.cimp.ui.outpatient.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 个人史标签：cid与名称
 */
@DatabaseTable(tableName = "course_profile")
public class CourseProfileDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns id on insert, so an unsaved object holds 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "patientCid")
    private String patientCid;

    /**
     * Stored as one text column, and this class does no splitting or joining of its content.
     */
    @DatabaseField(columnName = "personalHistorys")
    private String personalHistorys;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPatientCid() {
        return patientCid;
    }

    public void setPatientCid(String patientCid) {
        this.patientCid = patientCid;
    }

    public String getPersonalHistorys() {
        return personalHistorys;
    }

    public void setPersonalHistorys(String personalHistorys) {
        this.personalHistorys = personalHistorys;
    }
}
