/*
 * Groups SickList entries under one sickness kind's name and id. It keeps two separate pieces of
 * selection state: the string selected and the boolean isClicked.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

/****************************************************************************************************************************************
 * 类说明     ：病种
 ****************************************************************************************************************************************/

public class SicknessKinds {
    private String sickName;
    private String selected;
    private String sickNameCid;
    private List<SickList> sickList;
    /**
     * The field is named isClicked, but the accessors are isClicked and setClicked. Property-based
     * mapping therefore sees the name clicked, while field-based mapping sees isClicked. The value
     * defaults to false.
     */
    private boolean isClicked;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSickName() {
        return sickName;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    public String getSickNameCid() {
        return sickNameCid;
    }

    public void setSickNameCid(String sickNameCid) {
        this.sickNameCid = sickNameCid;
    }

    public List<SickList> getSickList() {
        return sickList;
    }

    public void setSickList(List<SickList> sickList) {
        this.sickList = sickList;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
