/*
 * Plain serializable holder for one check item's four strings (checkEduCid, checkEduName,
 * checkOptionName and checkEduUrl), with accessors that only read and write them.
 */
package com.melnovik.cimp.ui.outpatient.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 复查的检查项
 */
public class ReviewCheckItem implements Serializable {

    /**
     * Fixed so that serialized instances stay readable when fields change.
     */
    private static final long serialVersionUID = 1L;

    private String checkEduCid;
    private String checkEduName;
    private String checkOptionName;
    /**
     * Kept exactly as given. Nothing here checks that it is a well-formed URL.
     */
    private String checkEduUrl;

    public String getCheckEduCid() {
        return checkEduCid;
    }

    public void setCheckEduCid(String checkEduCid) {
        this.checkEduCid = checkEduCid;
    }

    public String getCheckEduName() {
        return checkEduName;
    }

    public void setCheckEduName(String checkEduName) {
        this.checkEduName = checkEduName;
    }

    public String getCheckOptionName() {
        return checkOptionName;
    }

    public void setCheckOptionName(String checkOptionName) {
        this.checkOptionName = checkOptionName;
    }

    public String getCheckEduUrl() {
        return checkEduUrl;
    }

    public void setCheckEduUrl(String checkEduUrl) {
        this.checkEduUrl = checkEduUrl;
    }
}
