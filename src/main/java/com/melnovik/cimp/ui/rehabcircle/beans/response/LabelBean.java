package com.melnovik.cimp.ui.rehabcircle.beans.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 康复圈标签（类型3：帖子标签，类型4：举报原因）
 */
@DatabaseTable(tableName = "kfb_label")
public class LabelBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;

    // 标签cid
    @DatabaseField(columnName = "labelCid")
    private String labelCid;

    // 标签内容
    @DatabaseField(columnName = "labelContent")
    private String labelContent;

    // 标签类型
    @DatabaseField(columnName = "labelType")
    private int labelType;

    // 是否选中（界面用）
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelCid() {
        return labelCid;
    }

    public void setLabelCid(String labelCid) {
        this.labelCid = labelCid;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
