/*
 * Describes one column entry of a SickList, carrying a name, an id, a sequence value and a default
 * type, all as strings.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

public class Columns {
    private String firstColumnName;
    private String firstColumnCid;
    /**
     * seq is text, so ordering by it compares characters and puts "10" before "9" unless it is
     * first parsed to a number.
     */
    private String seq;
    /** 默认类型 */
    private String defaultType;

    public String getFirstColumnName() {
        return firstColumnName;
    }

    public void setFirstColumnName(String firstColumnName) {
        this.firstColumnName = firstColumnName;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getFirstColumnCid() {
        return firstColumnCid;
    }

    public void setFirstColumnCid(String firstColumnCid) {
        this.firstColumnCid = firstColumnCid;
    }

    public String getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }


}
