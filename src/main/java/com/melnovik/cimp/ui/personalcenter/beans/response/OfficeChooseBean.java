/*
 * Holds one hospital office: a cid and a name, plus a selection flag that this class only stores.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import java.io.Serializable;

/**
 * 科室
 */
public class OfficeChooseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String officeCid;
    private String office;
    /**
     * Starts false; only setImgSelected changes it.
     */
    private boolean imgSelected;

    public String getOfficeCid() {
        return officeCid;
    }

    public void setOfficeCid(String officeCid) {
        this.officeCid = officeCid;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public boolean isImgSelected() {
        return imgSelected;
    }

    public void setImgSelected(boolean imgSelected) {
        this.imgSelected = imgSelected;
    }
}
