/*
 * Maps a row of the tag table through ORMLite and defines the TagType codes that the tagType
 * column holds. A caller takes TagType.getType() and passes it to setTagType, because the field
 * stores the plain int rather than the enum.
 */
package com.melnovik.cimp.ui.office.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tag")
public class Tag {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Declared not null, so tagCid and tagContent must both be set before the row is created.
     */
    @DatabaseField(canBeNull = false, columnName = "tagCid")
    private String tagCid;

    @DatabaseField(canBeNull = false, columnName = "tagContent")
    private String tagContent;

    /**
     * 排序字段
     */
    @DatabaseField(columnName = "seqVal")
    private Integer seqVal;

    @DatabaseField(columnName = "userCid")
    private String userCid;

    /**
     * 标签类型
     * 1:nice
     * 2:medium
     * 3:bad
     */
    @DatabaseField(columnName = "tagType")
    private int tagType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagCid() {
        return tagCid;
    }

    public void setTagCid(String tagCid) {
        this.tagCid = tagCid;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    /**
     * Returns a boxed Integer that is null when no order value was stored, so unboxing it into an
     * int without a check throws.
     */
    public Integer getSeqVal() {
        return seqVal;
    }

    public void setSeqVal(Integer seqVal) {
        this.seqVal = seqVal;
    }

    public String getUserCid() {
        return userCid;
    }

    public void setUserCid(String userCid) {
        this.userCid = userCid;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * Each constant is a single shared instance, so setType changes the code that every later
     * caller reads for that constant, including the value getType hands to Tag.setTagType.
     */
    public enum TagType{

        NICE(1),
        MEDIUM(2),
        BAD(3),
        COMPLANINTS(4);

        private int type;

        TagType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
