/*
 * Describes one sickness with its name, id, photo reference, a selection marker and its list of
 * Columns. SicknessKinds groups these objects in its sickList.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

/****************************************************************************************************************************************
 * 类说明     ：疾病信息
 ****************************************************************************************************************************************/

public class SickList {
    private String sicknessName;
    private String sicknessCid;
    private String sickPhoto;
    /**
     * selected is a string, not a boolean, so checks must compare its text; this class does not
     * fix its allowed values.
     */
    private String selected;
    /**
     * Stays null until setColumns is called; the getter returns the stored list itself, not a
     * copy.
     */
    private List<Columns> columns;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSicknessCid() {
        return sicknessCid;
    }

    public void setSicknessCid(String sicknessCid) {
        this.sicknessCid = sicknessCid;
    }

    public String getSickPhoto() {
        return sickPhoto;
    }

    public void setSickPhoto(String sickPhoto) {
        this.sickPhoto = sickPhoto;
    }

    public String getSicknessName() {
        return sicknessName;
    }

    public void setSicknessName(String sicknessName) {
        this.sicknessName = sicknessName;
    }

    public List<Columns> getColumns() {
        return columns;
    }

    public void setColumns(List<Columns> columns) {
        this.columns = columns;
    }
}
