/*
 * Maps one row of the ORMLite table "selected_reactions" to a serializable object. reactionType
 * marks which kind of tag a row is, and reactionCid, reactionContent and effectCid hold its cids
 * and text. The accessors add no logic.
 */
package com.melnovik.cimp.ui.outpatient.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * 不良反应/疗效标签：reactionType区分类型（5疗效，6不良反应）
 */
@DatabaseTable(tableName = "selected_reactions")
public class SelectedReactions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns id on insert, so an unsaved object holds 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "reactionCid")
    private String reactionCid;

    @DatabaseField(columnName = "reactionContent")
    private String reactionContent;

    @DatabaseField(columnName = "effectCid")
    private String effectCid;

    /**
     * Stored as a plain int with no check. Values other than the two documented kinds can be saved
     * and read back unchanged, and an unset type is 0.
     */
    @DatabaseField(columnName = "reactionType")
    private int reactionType;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReactionCid() {
        return reactionCid;
    }

    public void setReactionCid(String reactionCid) {
        this.reactionCid = reactionCid;
    }

    public String getReactionContent() {
        return reactionContent;
    }

    public void setReactionContent(String reactionContent) {
        this.reactionContent = reactionContent;
    }

    public String getEffectCid() {
        return effectCid;
    }

    public void setEffectCid(String effectCid) {
        this.effectCid = effectCid;
    }

    public int getReactionType() {
        return reactionType;
    }

    public void setReactionType(int reactionType) {
        this.reactionType = reactionType;
    }
}
