/*
 * Holds one disease kind: the kind's cid and name, a disease cid and name, and a list of SickList
 * items. Two separate boolean flags, clicked and imgSelected, are stored beside these fields. Both
 * flags start false and change only through their setters.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import com.melnovik.cimp.ui.accountmanage.beans.SickList;

import java.io.Serializable;
import java.util.List;

/**
 * 疾病种类
 */
public class SickKindBean implements Serializable {

    /**
     * Fixed serial version, so serialized copies stay compatible while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String sickKindCid;
    private String sickKindName;
    private String sickNameCid;
    private String sickName;
    /**
     * Uses the SickList type from the accountmanage beans package; it is null until set.
     */
    private List<SickList> sickList;
    /**
     * Independent of imgSelected; setting one does not change the other.
     */
    private boolean clicked;
    private boolean imgSelected;

    public String getSickKindCid() {
        return sickKindCid;
    }

    public void setSickKindCid(String sickKindCid) {
        this.sickKindCid = sickKindCid;
    }

    public String getSickKindName() {
        return sickKindName;
    }

    public void setSickKindName(String sickKindName) {
        this.sickKindName = sickKindName;
    }

    public String getSickNameCid() {
        return sickNameCid;
    }

    public void setSickNameCid(String sickNameCid) {
        this.sickNameCid = sickNameCid;
    }

    public String getSickName() {
        return sickName;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    public List<SickList> getSickList() {
        return sickList;
    }

    public void setSickList(List<SickList> sickList) {
        this.sickList = sickList;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isImgSelected() {
        return imgSelected;
    }

    public void setImgSelected(boolean imgSelected) {
        this.imgSelected = imgSelected;
    }
}
