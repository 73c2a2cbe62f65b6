/*
 * Stores one quick-reply template as an ORMLite row in reply_list, with a database-generated id, a
 * replyCid and the reply text.
 */
package com.melnovik.cimp.ui.office.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 留言模板（快捷回复）
 */
@DatabaseTable(tableName = "reply_list")
public class ReplyListBean implements Serializable {

    /**
     * Fixed at 1L, so Java serialization treats changed versions of this class as compatible until
     * this number changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * generatedId lets the database assign id on insert; a new bean reads 0 before that.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "replyCid")
    private String replyCid;

    @DatabaseField(columnName = "replyContent")
    private String replyContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReplyCid() {
        return replyCid;
    }

    public void setReplyCid(String replyCid) {
        this.replyCid = replyCid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
