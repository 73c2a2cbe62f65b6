/*
 * Maps a row of the causelist table through ORMLite annotations and carries a checked flag beside
 * the stored columns. ORMLite fills the annotated fields when rows are read and writes them back
 * on create or update. isChecked has no annotation, so it is never stored and starts false on each
 * loaded object.
 */
package com.melnovik.cimp.ui.office.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "causelist")
public class CauseList {

    /**
     * ORMLite assigns this value when the row is created, so a new object holds 0 until it has
     * been inserted.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;

    @DatabaseField(columnName = "causeCid")
    private String causeCid;

    @DatabaseField(columnName = "causeContent")
    private String causeContent;

    @DatabaseField(columnName = "seqVal")
    private int seqVal;

    /**
     * 是否被选中评价标签
     */
    private boolean isChecked = false;

    public CauseList(){

    }

    public String getCauseCid() {
        return causeCid;
    }

    public void setCauseCid(String causeCid) {
        this.causeCid = causeCid;
    }

    public String getCauseContent() {
        return causeContent;
    }

    public void setCauseContent(String causeContent) {
        this.causeContent = causeContent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getId() {
        return id;
    }

    public int getSeqVal() {
        return seqVal;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeqVal(int seqVal) {
        this.seqVal = seqVal;
    }
}
